/*
 * Holds one repair service item and passes it between screens as a Parcelable. All four string
 * fields are written and read back in the same order. The public constructor sets the project,
 * price and chosen worker, while print is set only when an instance is read from a parcel or
 * deserialized.
 */
package dhl.com.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 维修服务项目, Parcelable, 可放进 Intent
 */
public class WaterService implements Parcelable {

    private String project;      //项目名称
    private String money;        //价格
    private String print;        //图片地址
    /**
     * Set locally to the chosen worker's id and carried along with the service.
     */
    private String plumberId;    //选中的服务人员ID, 由本地设置

    public WaterService(String project, String money, String plumberId) {
        this.project = project;
        this.money = money;
        this.plumberId = plumberId;
    }

    public String getProject() {
        return project;
    }

    public String getMoney() {
        return money;
    }

    public String getPrint() {
        return print;
    }

    public String getPlumberId() {
        return plumberId;
    }

    /**
     * Reads must match writeToParcel's order. Since all four fields are strings, a mismatch swaps
     * values silently.
     */
    protected WaterService(Parcel in) {
        project = in.readString();
        money = in.readString();
        print = in.readString();
        plumberId = in.readString();
    }

    public static final Creator<WaterService> CREATOR = new Creator<WaterService>() {
        @Override
        public WaterService createFromParcel(Parcel in) {
            return new WaterService(in);
        }

        @Override
        public WaterService[] newArray(int size) {
            return new WaterService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(project);
        dest.writeString(money);
        dest.writeString(print);
        dest.writeString(plumberId);
    }
}
