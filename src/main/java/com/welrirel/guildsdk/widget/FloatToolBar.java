/*
 * Keeps one floating icon and its menu inside the current activity's content frame, with all state
 * on the singleton, so only one activity carries them at a time. show attaches the icon and
 * showSmall builds and wires it. A timer on the main-thread handler then swaps the icon for its
 * half-hidden form. Touching the icon, opening the menu or calling hide cancels that timer;
 * closing the menu or rebuilding the icon restarts it. right and top persist across activities, so
 * the icon reappears where it was last dropped.
 */
package com.welrirel.guildsdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrirel.guildsdk.RequestCallback;
import com.welrirel.guildsdk.YhSDK;
import com.welrirel.guildsdk.activity.FloatMineActivity;
import com.yh.yh02demo.R;

/**
 * The float icon over the game activity: the small icon at the left or right edge (a drag moves it,
 * it settles at the nearer edge), half hidden at that edge after HIDE_DELAY without a touch, and its
 * menu: mine page, switch account, logout, exit.
 */
public class FloatToolBar {
    static final long HIDE_DELAY = 3000;

    private static FloatToolBar instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideAtEdge = new Runnable() {
        @Override
        public void run() {
            // Replaces the full icon with the half-hidden layout for the same edge. Tapping that
            // form brings back the full icon and restarts the timer.
            showIcon(right ? R.layout.yysdk_layout_hide_float_right : R.layout.yysdk_layout_hide_float_left)
                    .findViewById(R.id.yy_hide_float_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSmall();
                        }
                    });
        }
    };

    private Activity activity;

    private ViewGroup content;

    private View icon;

    private View menu;

    /** The edge the icon sits at, and its distance from the top. */
    private boolean right = false;

    /**
     * -1 means not yet placed; show then sets it to a third of the screen height.
     */
    private int top = -1;

    private FloatToolBar() {
    }

    public static FloatToolBar getInstance() {
        if (instance == null) {
            instance = new FloatToolBar();
        }
        return instance;
    }

    /** Shows the small icon over the activity; it stays where it is if it is already there. */
    public void show(Activity activity) {
        // With the same activity and an icon already attached there is nothing to do, and a
        // pending timer is left running.
        if (activity == this.activity && icon != null) {
            return;
        }
        // Clears any icon and menu left on a previous activity before switching to the new one.
        hide();
        this.activity = activity;
        content = activity.findViewById(android.R.id.content);
        if (top < 0) {
            // First placement only: a 1920 px tall screen gives a top margin of 640.
            top = activity.getResources().getDisplayMetrics().heightPixels / 3;
        }
        showSmall();
    }

    public void hide() {
        // Cancelled first, so a pending timer can't rebuild the icon after the fields are cleared.
        handler.removeCallbacks(hideAtEdge);
        if (content != null) {
            content.removeView(icon);
            content.removeView(menu);
        }
        icon = null;
        menu = null;
        content = null;
        activity = null;
    }

    private View showIcon(int layout) {
        if (icon != null) {
            content.removeView(icon);
        }
        icon = activity.getLayoutInflater().inflate(layout, content, false);
        // Inflating with content as the parent, but without attaching, gives FrameLayout params.
        // The cast therefore needs content to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        params.gravity = Gravity.TOP | (right ? Gravity.RIGHT : Gravity.LEFT);
        params.topMargin = top;
        content.addView(icon, params);
        return icon;
    }

    private void showSmall() {
        final ImageView small = showIcon(R.layout.yysdk_layout_small_float)
                .findViewById(R.id.yy_samll_float_iv);
        small.setImageResource(right ? R.drawable.yysdk_floatimg_light_right : R.drawable.yysdk_floatimg_light_left);
        small.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    moved = false;
                    // Stops the timer so the icon can't switch forms in the middle of a gesture.
                    handler.removeCallbacks(hideAtEdge);
                    small.setImageResource(R.drawable.yysdk_floatimg_shadow);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once true it stays true. The gesture counts as a drag when the summed x and
                    // y distance passes a quarter of the icon width, e.g. more than 20 px for an
                    // 80 px icon.
                    moved |= Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY) > v.getWidth() / 4;
                    // The icon follows the finger through translation, leaving its margins alone,
                    // and only while the menu is closed.
                    if (moved && menu == null) {
                        v.setTranslationX(event.getRawX() - downX);
                        v.setTranslationY(event.getRawY() - downY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (moved && menu == null) {
                        // The nearer edge wins: a finger released right of the content's middle
                        // puts the icon at the right edge.
                        right = event.getRawX() > content.getWidth() / 2;
                        // Clamped to keep the icon inside the content. With content 1000 px, icon
                        // 100 px and margin 333, a 700 px drag gives 1033, which is kept at 900.
                        top = Math.max(0, Math.min(content.getHeight() - v.getHeight(),
                                params.topMargin + (int) (event.getRawY() - downY)));
                        // A fresh view at the new edge and margin replaces the translated one, so
                        // no translation carries over.
                        showSmall();
                    } else {
                        small.setImageResource(right ? R.drawable.yysdk_floatimg_light_right
                                : R.drawable.yysdk_floatimg_light_left);
                        // Only a real lift counts as a tap; a cancelled gesture just restores the
                        // image.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.performClick();
                        }
                    }
                    break;
                }
                // Because every event is consumed, the click listener fires only through the
                // performClick above.
                return true;
            }
        });
        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu == null) {
                    openMenu();
                } else {
                    closeMenu();
                }
            }
        });
        // While the menu is open the icon must stay in full form, so the timer starts only when
        // the menu is closed.
        if (menu == null) {
            handler.postDelayed(hideAtEdge, HIDE_DELAY);
        }
    }

    private void openMenu() {
        handler.removeCallbacks(hideAtEdge);
        menu = activity.getLayoutInflater().inflate(R.layout.yysdk_layout_float_aty, content, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menu.getLayoutParams();
        params.gravity = Gravity.TOP | (right ? Gravity.RIGHT : Gravity.LEFT);
        params.topMargin = top;
        // The menu sits beside the icon: its margin on the icon's edge is the icon's layout width.
        if (right) {
            params.rightMargin = icon.getLayoutParams().width;
        } else {
            params.leftMargin = icon.getLayoutParams().width;
        }
        content.addView(menu, params);
        menu.startAnimation(AnimationUtils.loadAnimation(activity,
                right ? R.anim.yysdk_slide_in_right : R.anim.yysdk_slide_in_left));
        menu.findViewById(R.id.yy_dialog_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity current = activity;
                closeMenu();
                // Started after closeMenu, so the menu is already gone and the hide timer is
                // running while the mine page is open.
                current.startActivity(new Intent(current, FloatMineActivity.class));
            }
        });
        menu.findViewById(R.id.yy_dialog_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(YhSDK.getInstance().accountSwitchListener, "switch", v);
            }
        });
        menu.findViewById(R.id.yy_dialog_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(YhSDK.getInstance().logoutListener, "logout", v);
            }
        });
        // Found by tag rather than by id. The exit callback receives the item's text, so that view
        // must be a TextView.
        menu.findViewWithTag("exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (YhSDK.getInstance().exitListener != null) {
                    YhSDK.getInstance().exitListener.callback("exit", ((TextView) v).getText().toString());
                }
            }
        });
    }

    /**
     * Needs an open menu, because menu is used without a check. The click toggle and the menu's
     * own item handlers only call this while a menu exists.
     */
    private void closeMenu() {
        // A removed view that is animating is still drawn until its animation ends.
        menu.startAnimation(AnimationUtils.loadAnimation(activity,
                right ? R.anim.yysdk_slide_out_right : R.anim.yysdk_slide_out_left));
        content.removeView(menu);
        menu = null;
        handler.postDelayed(hideAtEdge, HIDE_DELAY);
    }

    /** Switch account and logout: the SDK logs out (the icon goes), then the game is told. */
    private void leave(RequestCallback listener, String action, View item) {
        YhSDK.getInstance().logout();
        // With a null listener only the logout happens. Otherwise the item's text goes to the
        // game, so item must be a TextView.
        if (listener != null) {
            listener.callback(action, ((TextView) item).getText().toString());
        }
    }
}
