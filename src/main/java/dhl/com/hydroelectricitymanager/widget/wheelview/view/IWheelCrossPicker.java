/*
 * Package-private contract that lets a cross picker's orientation be set as an integer.
 */
package dhl.com.hydroelectricitymanager.widget.wheelview.view;

interface IWheelCrossPicker {

    void setOrientation(int orientation);

}
