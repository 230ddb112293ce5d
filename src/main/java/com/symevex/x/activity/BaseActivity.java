/*
 * Base activity for the screens shown here. Static helpers start activities directly or run an
 * action only when a userid is stored, and tz() makes a view draggable. tz() and the button's own
 * click handling share the public clickormove field: tz() sets it on each touch down and clears it
 * once a drag starts, so a click handler can ignore touches that ended as drags.
 */
package com.symevex.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.symevex.base.XLibraryBaseAppCompatActivity;
import com.symevex.x.app.XApplication;

/**
 * App基础Activity
 *    包括:页面跳转、登录判断、可拖动按钮
 */
public class BaseActivity extends XLibraryBaseAppCompatActivity {

    /**
     * tz 绑定的按钮本次触摸是点击(true)还是拖动(false),按钮的点击事件据此决定是否响应
     */
    public boolean clickormove = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 打开页面
     * @param activity 当前页面
     * @param intent   目标
     */
    public static void XStartActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 打开页面并等待返回结果
     * @param activity    当前页面
     * @param intent      目标
     * @param requestCode 请求码
     */
    public static void XStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 已登录(存有 userid)则执行 action,否则打开登录页
     */
    public static void isLogin(Activity activity, View.OnClickListener action) {
        if (XApplication.getKeyString("userid").isEmpty()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // The action runs with a null view, so an action that reads its View argument gets
            // null.
            action.onClick(null);
        }
    }

    /**
     * 已登录(存有 userid)则执行 action,否则以 requestCode 打开登录页并等待返回
     */
    public static void isLoginResult(Activity activity, View.OnClickListener action, int requestCode) {
        if (XApplication.getKeyString("userid").isEmpty()) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        } else {
            action.onClick(null);
        }
    }

    /**
     * 让按钮可在 parent 范围内拖动;拖动过的触摸不再当作点击(见 clickormove)
     * @param button 按钮
     * @param parent 可拖动的范围
     */
    public void tz(final View button, final View parent) {
        // touchSlop is the system distance, in pixels, a finger may move before the gesture counts
        // as a drag.
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        button.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY, startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getX();
                        startY = v.getY();
                        clickormove = true;
                        // Returning false lets the button's own touch handling see the press, so
                        // pressed state and click still work.
                        return false;
                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Movement within the slop on both axes keeps the touch a click; e.g. with
                        // a slop of 16 px, dx 10 and dy 5 are ignored. Once clickormove is false
                        // this check is skipped, so small moves later in the same drag still move
                        // the button.
                        if (clickormove && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                            return false;
                        }
                        clickormove = false;
                        // Clamps the new position so the button stays inside parent; e.g. with
                        // parent width 1080, button width 120, startX 900 and dx 200, x becomes
                        // min(1100, 960) = 960.
                        float x = Math.max(0, Math.min(startX + dx, parent.getWidth() - v.getWidth()));
                        float y = Math.max(0, Math.min(startY + dy, parent.getHeight() - v.getHeight()));
                        v.setX(x);
                        v.setY(y);
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // After a drag the up event is consumed and pressed state cleared, so the
                        // view never sees the up event and performs no click.
                        if (!clickormove) {
                            v.setPressed(false);
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });
    }
}
