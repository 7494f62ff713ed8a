// Stand-in for BasePopup 1.x (not served): working replacement — a popup built from the subclass's view, shown through android.widget.PopupWindow.
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Activity mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private int mOffsetX;
    private int mOffsetY;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        this.mContext = context;
        this.mPopupView = onCreatePopupView();
        this.mAnimaView = initAnimaView();
        this.mPopupWindow = new PopupWindow(mPopupView, width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public View createPopupById(int resId) {
        if (resId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setPopupGravity(int popupGravity) {
        this.mPopupGravity = popupGravity;
    }

    public void setOffsetX(int offsetX) {
        this.mOffsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.mOffsetY = offsetY;
    }

    public void showPopupWindow() {
        if (mContext.isFinishing()) {
            return;
        }
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, mOffsetX, mOffsetY);
        startShowAnimation();
    }

    public void showPopupWindow(View anchorView) {
        if (mContext.isFinishing()) {
            return;
        }
        int horizontal = Gravity.getAbsoluteGravity(mPopupGravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int gravity = horizontal == Gravity.RIGHT ? Gravity.END : Gravity.START;
        mPopupWindow.showAsDropDown(anchorView, mOffsetX, mOffsetY, gravity);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation animation = initShowAnimation();
        if (animation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(animation);
        }
    }

    public void dismiss() {
        try {
            mPopupWindow.dismiss();
        } catch (Exception ignored) {
            // the window may already be gone with its activity
        }
    }
}
