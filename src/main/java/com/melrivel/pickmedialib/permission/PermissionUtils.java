/*
 * Turns Android permission names into short display labels for a prompt. toLabels walks the
 * permission list in order and maps each recognized name to a string resource naming its group. It
 * adds a label only if an equal string is not already present, so the result keeps
 * first-appearance order without duplicates, and unknown names are skipped. Some groups depend on
 * the device's API level or on other entries in the same list. joinNames then renders that label
 * list as one line.
 */
package com.melrivel.pickmedialib.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.melrivel.pickmedialib.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Does not remove duplicates itself; passing it the output of toLabels gives one entry per
     * group.
     */
    public static String joinNames(Context context, List<String> labels) {
        // Null or empty input, which is what toLabels produces when it recognizes nothing, gives
        // the generic required-permission group string instead of an empty line.
        if (labels == null || labels.isEmpty()) {
            return context.getString(R.string.permission_group_required);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String label : labels) {
            // The separator goes only between labels: ["Camera", "Storage"] becomes
            // "Camera、Storage", and a single label gets none.
            if (stringBuilder.length() != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(label);
        }
        return stringBuilder.toString();
    }

    @NonNull
    public static List<String> toLabels(Context context, List<String> permissions) {
        List<String> labels = new ArrayList<>();
        // Returns a new mutable list, empty rather than null when context or permissions is null.
        if (context == null) {
            return labels;
        }
        if (permissions == null) {
            return labels;
        }
        // A null entry in permissions makes the string switch throw NullPointerException.
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    // Duplicates are judged on the resolved text, so READ_CALENDAR plus
                    // WRITE_CALENDAR yields one calendar label; two groups whose strings resolve
                    // to the same text would merge too.
                    if (!labels.contains(context.getString(R.string.permission_group_calendar))) {
                        labels.add(context.getString(R.string.permission_group_calendar));
                    }
                    break;

                case Manifest.permission.CAMERA:
                    if (!labels.contains(context.getString(R.string.permission_group_camera))) {
                        labels.add(context.getString(R.string.permission_group_camera));
                    }
                    break;

                // GET_ACCOUNTS counts toward the contacts label here.
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    if (!labels.contains(context.getString(R.string.permission_group_contacts))) {
                        labels.add(context.getString(R.string.permission_group_contacts));
                    }
                    break;

                // Fine and coarse share the location label, the same string the background case
                // reuses below.
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (!labels.contains(context.getString(R.string.permission_group_location))) {
                        labels.add(context.getString(R.string.permission_group_location));
                    }
                    break;

                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    String locationLabel;
                    // Background location gets its own label only on API 29 or later, and only
                    // when neither foreground location permission is in the list. Example:
                    // [ACCESS_BACKGROUND_LOCATION] on API 29 gives the background label.
                    // [ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION] gives one location label,
                    // because both cases resolve to the same string.
                    if (!permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        locationLabel = context.getString(R.string.permission_group_background_location);
                    }else {
                        locationLabel = context.getString(R.string.permission_group_location);
                    }
                    if (!labels.contains(locationLabel)) {
                        labels.add(locationLabel);
                    }
                    break;

                case Manifest.permission.RECORD_AUDIO:
                    if (!labels.contains(context.getString(R.string.permission_group_microphone))) {
                        labels.add(context.getString(R.string.permission_group_microphone));
                    }
                    break;

                // The phone label is also reached from the call-log case below API 29.
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.ANSWER_PHONE_CALLS:
                case Manifest.permission.READ_PHONE_NUMBERS:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.USE_SIP:
                // Voicemail belongs to the phone group, so mixing it with phone permissions still
                // yields one entry.
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    if (!labels.contains(context.getString(R.string.permission_group_phone))) {
                        labels.add(context.getString(R.string.permission_group_phone));
                    }
                    break;
                // The three Bluetooth permissions collapse into a single nearby-devices label.
                case Manifest.permission.BLUETOOTH_CONNECT:
                case Manifest.permission.BLUETOOTH_ADVERTISE:
                case Manifest.permission.BLUETOOTH_SCAN:
                    if (!labels.contains(context.getString(R.string.permission_group_nearby_devices))) {
                        labels.add(context.getString(R.string.permission_group_nearby_devices));
                    }
                    break;
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    // On API 29 or later, call-log permissions get their own label. Below that
                    // they share the phone label, so with READ_PHONE_STATE also present only one
                    // phone entry results.
                    String permissionLabel = context.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_group_call_log : R.string.permission_group_phone);
                    if (!labels.contains(permissionLabel)) {
                        labels.add(permissionLabel);
                    }
                    break;

                // All five SMS and MMS permissions give one SMS label.
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.RECEIVE_MMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                    if (!labels.contains(context.getString(R.string.permission_group_sms))) {
                        labels.add(context.getString(R.string.permission_group_sms));
                    }
                    break;

                // Plain and all-files storage access share one storage label.
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    if (!labels.contains(context.getString(R.string.permission_group_storage))) {
                        labels.add(context.getString(R.string.permission_group_storage));
                    }
                    break;

                case Manifest.permission.ACCESS_MEDIA_LOCATION:
                    // Below API 29 this permission adds no label at all, so a list holding only it
                    // yields an empty result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !labels.contains(context.getString(R.string.permission_group_media_location))) {
                        labels.add(context.getString(R.string.permission_group_media_location));
                    }
                    break;

                case Manifest.permission.ACTIVITY_RECOGNITION:
                    // API 30 or later uses the physical-activity wording and older devices the
                    // fitness wording; either way there is one entry.
                    String sensorLabel = context.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? R.string.permission_group_physical_activity : R.string.permission_group_fitness);
                    if (!labels.contains(sensorLabel)) {
                        labels.add(sensorLabel);
                    }
                    break;

                // From here on, each special-access permission maps to its own distinct label.
                case Manifest.permission.PACKAGE_USAGE_STATS:
                    if (!labels.contains(context.getString(R.string.permission_group_usage_stats))) {
                        labels.add(context.getString(R.string.permission_group_usage_stats));
                    }
                    break;

                case Manifest.permission.WRITE_SETTINGS:
                    if (!labels.contains(context.getString(R.string.permission_group_write_settings))) {
                        labels.add(context.getString(R.string.permission_group_write_settings));
                    }
                    break;

                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    if (!labels.contains(context.getString(R.string.permission_group_overlay))) {
                        labels.add(context.getString(R.string.permission_group_overlay));
                    }
                    break;

                case Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE:
                    if (!labels.contains(context.getString(R.string.permission_group_notification_listener))) {
                        labels.add(context.getString(R.string.permission_group_notification_listener));
                    }
                    break;

                case Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
                    if (!labels.contains(context.getString(R.string.permission_group_ignore_battery_optimizations))) {
                        labels.add(context.getString(R.string.permission_group_ignore_battery_optimizations));
                    }
                    break;

                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    if (!labels.contains(context.getString(R.string.permission_group_install_apps))) {
                        labels.add(context.getString(R.string.permission_group_install_apps));
                    }
                    break;

                case Manifest.permission.SCHEDULE_EXACT_ALARM:
                    if (!labels.contains(context.getString(R.string.permission_group_alarms))) {
                        labels.add(context.getString(R.string.permission_group_alarms));
                    }
                    break;

                case Manifest.permission.BIND_VPN_SERVICE:
                    if (!labels.contains(context.getString(R.string.permission_group_vpn))) {
                        labels.add(context.getString(R.string.permission_group_vpn));
                    }
                    break;

                // Permissions given as literal strings rather than Manifest constants are matched
                // by exact text like the rest.
                case "android.permission.PICTURE_IN_PICTURE":
                    if (!labels.contains(context.getString(R.string.permission_group_picture_in_picture))) {
                        labels.add(context.getString(R.string.permission_group_picture_in_picture));
                    }
                    break;

                case "com.android.permission.GET_INSTALLED_APPS":
                    if (!labels.contains(context.getString(R.string.permission_group_installed_apps))) {
                        labels.add(context.getString(R.string.permission_group_installed_apps));
                    }
                    break;

                case "android.permission.NOTIFICATION_SERVICE":
                    if (!labels.contains(context.getString(R.string.permission_group_notification))) {
                        labels.add(context.getString(R.string.permission_group_notification));
                    }
                    break;

                case Manifest.permission.ACCESS_NOTIFICATION_POLICY:
                    if (!labels.contains(context.getString(R.string.permission_group_do_not_disturb))) {
                        labels.add(context.getString(R.string.permission_group_do_not_disturb));
                    }
                    break;

                // Unrecognized names add nothing, so the result can be shorter than the input, or
                // empty.
                default:
                    break;
            }
        }
        // Order follows the first permission of each group in the input, not the order of the
        // cases above.
        return labels;
    }
}
