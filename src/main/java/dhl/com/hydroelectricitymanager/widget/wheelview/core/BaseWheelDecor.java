/*
 * Abstract base for wheel decorations; subclasses draw on the canvas using the visible area,
 * indicator area and paint.
 */
package dhl.com.hydroelectricitymanager.widget.wheelview.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 描述：所有装饰的抽象基类，继承可以实现自己的装饰
 */

public abstract class BaseWheelDecor {

    public abstract void drawDecor(Canvas canvas, Rect visibleRect, Rect indicatorRect, Paint paint);
}
