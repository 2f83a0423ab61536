// Stand-in for data binding's generated DataBindingComponent (made by the data-binding compiler, which this build does not run): the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
