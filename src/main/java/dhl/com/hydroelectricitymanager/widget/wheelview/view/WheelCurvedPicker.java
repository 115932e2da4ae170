package dhl.com.hydroelectricitymanager.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import dhl.com.hydroelectricitymanager.widget.wheelview.core.BaseWheelPicker;

/**
 * 描述：弧形滚轮选择器. The rows lie on a drum seen from the side: farther from the middle they come
 * closer together, flatter and fainter.
 */
public class WheelCurvedPicker extends BaseWheelPicker implements IWheelCrossPicker {

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The wheel only turns vertically, so every value leaves it as it is.
     */
    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    protected void drawItem(Canvas canvas, Paint paint, String text, float rows, Rect visibleRect) {
        double angle = rows * rowAngle();
        if (Math.abs(angle) >= Math.PI / 2) {
            return;
        }
        float centerX = visibleRect.exactCenterX();
        float y = visibleRect.exactCenterY() + (float) (visibleRect.height() / 2f * Math.sin(angle));
        float scale = (float) Math.cos(angle);
        paint.setAlpha((int) (paint.getAlpha() * scale));
        canvas.save();
        canvas.scale(1, scale, centerX, y);
        canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }

    @Override
    protected float rowsAt(float dy, Rect visibleRect) {
        float radius = Math.max(1, visibleRect.height() / 2f);
        return (float) (Math.asin(Math.max(-1, Math.min(1, dy / radius))) / rowAngle());
    }

    // the turn between two rows: the visible half rows span a quarter turn on each side
    private double rowAngle() {
        return Math.PI / 2 / (itemCount / 2 + 1);
    }
}
