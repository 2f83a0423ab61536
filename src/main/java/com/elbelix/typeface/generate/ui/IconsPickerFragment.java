/*
 * Shows one of five fixed icon sets, chosen by pickerType, in a four-column grid. A tap stores the
 * index and requests an ad. When the fragment is shown again, it requests storage permission and
 * opens ThActivity with the chosen icon's resource id. Views are looked up through a map cache
 * that is cleared in onDestroyView. Static accessors give the anonymous listeners access to
 * private state.
 */
package com.elbelix.typeface.generate.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrivel.pickmedialib.permission.PermissionHelper;
import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.adapter.IconsPickerAdapter;
import com.elbelix.typeface.generate.ui.second.IconsPickerActivity;
import com.elbelix.typeface.generate.ui.second.ThActivity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

import theme.typeface.generate.R;

/**
 * Grid of icons for one pickerType. A tap stores the index and shows an ad; ThActivity is opened
 * later, in onShow.
 */
public final class IconsPickerFragment extends AdFragment {


  /**
   * activity must be non-null or the check throws. The host used later is read from the inherited
   * activity field instead.
   */
  public IconsPickerFragment(int pickerType, IconsPickerActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.pickerType = pickerType;
    // -1 means no icon has been tapped yet.
    this.selectedIndex = -1;

    // Stays empty until initView picks a set.
    this.iconIds = new ArrayList();
  }

  /**
   * Maps view id to View. It is created on the first lookup and emptied when the view is
   * destroyed.
   */
  private HashMap cachedViews;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_icons_picker;
  }

  private final int pickerType;
  private int selectedIndex;
  /**
   * Resource ids of the icons shown, replaced in initView.
   */
  private ArrayList<Integer> iconIds;

  /**
   * Type 1, with 28 icons. Sets 2 and 4 also hold 28 icons, set 3 holds 20 and set 5 holds 16.
   */
  private final ArrayList<Integer> getIconSet1() {
    return CollectionsKt.arrayListOf(
      R.mipmap.ic_icons1_01,
      R.mipmap.ic_icons1_02,
      R.mipmap.ic_icons1_03,
      R.mipmap.ic_icons1_04,
      R.mipmap.ic_icons1_05,
      R.mipmap.ic_icons1_06,
      R.mipmap.ic_icons1_07,
      R.mipmap.ic_icons1_08,
      R.mipmap.ic_icons1_09,
      R.mipmap.ic_icons1_10,
      R.mipmap.ic_icons1_11,
      R.mipmap.ic_icons1_12,
      R.mipmap.ic_icons1_13,
      R.mipmap.ic_icons1_14,
      R.mipmap.ic_icons1_15,
      R.mipmap.ic_icons1_16,
      R.mipmap.ic_icons1_17,
      R.mipmap.ic_icons1_18,
      R.mipmap.ic_icons1_19,
      R.mipmap.ic_icons1_20,
      R.mipmap.ic_icons1_21,
      R.mipmap.ic_icons1_22,
      R.mipmap.ic_icons1_23,
      R.mipmap.ic_icons1_24,
      R.mipmap.ic_icons1_25,
      R.mipmap.ic_icons1_26,
      R.mipmap.ic_icons1_27,
      R.mipmap.ic_icons1_28
    );
  }

  private final ArrayList<Integer> getIconSet2() {
    return CollectionsKt.arrayListOf(
      R.mipmap.ic_icons2_01,
      R.mipmap.ic_icons2_02,
      R.mipmap.ic_icons2_03,
      R.mipmap.ic_icons2_04,
      R.mipmap.ic_icons2_05,
      R.mipmap.ic_icons2_06,
      R.mipmap.ic_icons2_07,
      R.mipmap.ic_icons2_08,
      R.mipmap.ic_icons2_09,
      R.mipmap.ic_icons2_10,
      R.mipmap.ic_icons2_11,
      R.mipmap.ic_icons2_12,
      R.mipmap.ic_icons2_13,
      R.mipmap.ic_icons2_14,
      R.mipmap.ic_icons2_15,
      R.mipmap.ic_icons2_16,
      R.mipmap.ic_icons2_17,
      R.mipmap.ic_icons2_18,
      R.mipmap.ic_icons2_19,
      R.mipmap.ic_icons2_20,
      R.mipmap.ic_icons2_21,
      R.mipmap.ic_icons2_22,
      R.mipmap.ic_icons2_23,
      R.mipmap.ic_icons2_24,
      R.mipmap.ic_icons2_25,
      R.mipmap.ic_icons2_26,
      R.mipmap.ic_icons2_27,
      R.mipmap.ic_icons2_28
    );
  }

  private final ArrayList<Integer> getIconSet3() {
    return CollectionsKt.arrayListOf(
      R.mipmap.ic_icons3_01,
      R.mipmap.ic_icons3_02,
      R.mipmap.ic_icons3_03,
      R.mipmap.ic_icons3_04,
      R.mipmap.ic_icons3_05,
      R.mipmap.ic_icons3_06,
      R.mipmap.ic_icons3_07,
      R.mipmap.ic_icons3_08,
      R.mipmap.ic_icons3_09,
      R.mipmap.ic_icons3_10,
      R.mipmap.ic_icons3_11,
      R.mipmap.ic_icons3_12,
      R.mipmap.ic_icons3_13,
      R.mipmap.ic_icons3_14,
      R.mipmap.ic_icons3_15,
      R.mipmap.ic_icons3_16,
      R.mipmap.ic_icons3_17,
      R.mipmap.ic_icons3_18,
      R.mipmap.ic_icons3_19,
      R.mipmap.ic_icons3_20
    );
  }

  private final ArrayList<Integer> getIconSet4() {
    return CollectionsKt.arrayListOf(
      R.mipmap.ic_icons4_01,
      R.mipmap.ic_icons4_02,
      R.mipmap.ic_icons4_03,
      R.mipmap.ic_icons4_04,
      R.mipmap.ic_icons4_05,
      R.mipmap.ic_icons4_06,
      R.mipmap.ic_icons4_07,
      R.mipmap.ic_icons4_08,
      R.mipmap.ic_icons4_09,
      R.mipmap.ic_icons4_10,
      R.mipmap.ic_icons4_11,
      R.mipmap.ic_icons4_12,
      R.mipmap.ic_icons4_13,
      R.mipmap.ic_icons4_14,
      R.mipmap.ic_icons4_15,
      R.mipmap.ic_icons4_16,
      R.mipmap.ic_icons4_17,
      R.mipmap.ic_icons4_18,
      R.mipmap.ic_icons4_19,
      R.mipmap.ic_icons4_20,
      R.mipmap.ic_icons4_21,
      R.mipmap.ic_icons4_22,
      R.mipmap.ic_icons4_23,
      R.mipmap.ic_icons4_24,
      R.mipmap.ic_icons4_25,
      R.mipmap.ic_icons4_26,
      R.mipmap.ic_icons4_27,
      R.mipmap.ic_icons4_28
    );
  }

  private final ArrayList<Integer> getIconSet5() {
    return CollectionsKt.arrayListOf(
      R.mipmap.ic_icons5_01,
      R.mipmap.ic_icons5_02,
      R.mipmap.ic_icons5_03,
      R.mipmap.ic_icons5_04,
      R.mipmap.ic_icons5_05,
      R.mipmap.ic_icons5_06,
      R.mipmap.ic_icons5_07,
      R.mipmap.ic_icons5_08,
      R.mipmap.ic_icons5_09,
      R.mipmap.ic_icons5_10,
      R.mipmap.ic_icons5_11,
      R.mipmap.ic_icons5_12,
      R.mipmap.ic_icons5_13,
      R.mipmap.ic_icons5_14,
      R.mipmap.ic_icons5_15,
      R.mipmap.ic_icons5_16
    );
  }

  @Override
  protected void initView() {
    // Types 1 to 4 pick their own set. Any other value, including 0 or negative numbers, falls
    // back to set 5.
    switch (pickerType) {
      case 1:
        iconIds = getIconSet1();
        break;
      case 2:
        iconIds = getIconSet2();
        break;
      case 3:
        iconIds = getIconSet3();
        break;
      case 4:
        iconIds = getIconSet4();
        break;
      default:
        iconIds = getIconSet5();
    }

    BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconsPickerAdapter(iconIds);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // The index must be stored before the ad is requested, because onShow reads it
        // afterwards.
        setSelectedIndex(IconsPickerFragment.this, position);
        confirmSelection(IconsPickerFragment.this);
      }
    });

    // Returns null before the view exists, and the check then throws NullPointerException, so
    // initView needs a created view.
    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_icons_picker);
    Intrinsics.checkNotNullExpressionValue(recyclerView,"recycler_icons_picker");

    // Four columns, so 28 icons fill 7 rows, 20 fill 5 and 16 fill 4.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(adapter);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache stops a recreated view from getting views of the destroyed hierarchy.
    clearViewCache();
  }

  @Override
  protected void onShow(){
    super.onShow();
    // Posting waits for the view's queue, so the launch happens after the current show callback.
    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_icons_picker);
    recyclerView.post(new Runnable() {
      @Override
      public final void run() {
        // selectedIndex is not reset after launching, so each later onShow with the same index
        // makes the request again.
        if (IconsPickerFragment.getSelectedIndex(IconsPickerFragment.this) != -1) {
          PermissionHelper.request(IconsPickerFragment.getHostActivity(IconsPickerFragment.this),
                  IconsPickerFragment.this.getString(R.string.permission_storage), new Runnable() {
            @Override
            public final void run() {
              IconsPickerFragment fragment = IconsPickerFragment.this;
              // The value under "path" is an Integer drawable resource id from iconIds, not a file
              // path.
              Pair[] pairs = {TuplesKt.to("path",
                      IconsPickerFragment.getIconIds(fragment).get(IconsPickerFragment.getSelectedIndex(IconsPickerFragment.this)))};
              FragmentActivity activity = fragment.requireActivity();
              // Anko turns each pair into an intent extra and starts ThActivity from the host
              // activity.
              AnkoInternals.internalStartActivity(activity, ThActivity.class, pairs);
            }
          }, "android.permission.MANAGE_EXTERNAL_STORAGE");
        }
      }
    });
  }

  /**
   * Keeps the map itself and drops only its entries.
   */
  public void clearViewCache() {
    HashMap hashMap = cachedViews;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns null when the fragment has no view. A miss looks the id up under the root view and
   * caches the result, even a null one, which is looked up again next time.
   */
  public View findCachedView(int id) {
    if (cachedViews == null) {
      cachedViews = new HashMap();
    }
    View view = (View) cachedViews.get(id);
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      cachedViews.put(id,view);
    }
    return view;
  }

  /**
   * Static accessors like this one let the anonymous listeners in initView and onShow read and
   * write the fragment's private fields.
   */
  public static final void setSelectedIndex(
    IconsPickerFragment fragment,
    int index
  ) {
    fragment.selectedIndex = index;
  }

  public static final void confirmSelection(IconsPickerFragment fragment) {
    fragment.showAd();
  }

  public static final int getSelectedIndex(IconsPickerFragment fragment) {
    return fragment.selectedIndex;
  }

  public static final ArrayList getIconIds(IconsPickerFragment fragment) {
    return fragment.iconIds;
  }

  /**
   * Returns the activity field inherited from AdFragment, not the one passed to the constructor.
   */
  public static final FragmentActivity getHostActivity(IconsPickerFragment fragment) {
    return fragment.activity;
  }
}
