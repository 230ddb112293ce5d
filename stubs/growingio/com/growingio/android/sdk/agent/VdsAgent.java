// Stand-in for GrowingIO's VdsAgent (the GrowingIO SDK is not served): the app reports clicks and
// fragment visibility here. Nothing is recorded or sent; the calls pass through. showToast shows
// the toast it is given, as the app expects in place of toast.show().
package com.growingio.android.sdk.agent;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    private VdsAgent() {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
