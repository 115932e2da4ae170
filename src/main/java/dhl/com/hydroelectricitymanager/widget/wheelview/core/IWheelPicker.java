/*
 * Contract a wheel picker implements so callers can supply a list of strings, style its text and
 * decoration, size and space its visible rows, register a change listener and clear it.
 */
package dhl.com.hydroelectricitymanager.widget.wheelview.core;

import java.util.List;

/**
 * 描述：滚轮选择器的核心接口
 */

public interface IWheelPicker {

    void setOnWheelChangeListener(BaseWheelPicker.OnWheelChangeListener onWheelChangeListener);

    void setData(List<String> data);

    void setStartIndex(int startIndex);

    void setTextSize(int textSize);

    void setTextColor(int textColor);

    void setSelectTextColor(int selectTextColor);

    void setWheelDecor(boolean isDecor, BaseWheelDecor wheelDecor);

    void setItemCount(int itemCount);

    void setItemSpace(int itemSpace);

    void clear();
}
