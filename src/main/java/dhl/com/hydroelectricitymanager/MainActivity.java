/*
 * A minimal activity that shows the order_status layout when created and adds no other behavior.
 */
package dhl.com.hydroelectricitymanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_status);
    }
}
