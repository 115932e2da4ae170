package dhl.com.hydroelectricitymanager.activity;

import dhl.com.hydroelectricitymanager.App;
import dhl.com.model.OrderData;
import dhl.com.model.my.reservation.MyReservation;

/**
 * 待付款预约的订单确认: PublicOrderConfirmActivity, 订单信息取自传入的show_reservation
 */
public class OrderConfirmHydroelectricity extends PublicOrderConfirmActivity {

    @Override
    protected void updateUI() {
        MyReservation reservation = getIntent().getParcelableExtra("show_reservation");
        // The order carries no contact, so the signed-in user's name and phone are shown.
        getIntent().putExtra(ORDER_DATA, new OrderData(reservation.getId(),
                App.getPrefsHelper().getString("user_name", ""), App.getPrefsHelper().getString("phone", ""),
                reservation.getEndtime(), reservation.getUseraddress(), reservation.getPrice(), reservation.getImags()));
        super.updateUI();
    }
}
