/*
 * Fills the default Realm with province, city and district objects parsed from the bundled
 * area.txt. The whole load runs in the constructor, so creating an instance does the work. Every
 * row is written with insertOrUpdate, so loading again updates objects that are already stored
 * instead of adding second copies. getAreaRealm then hands out default-Realm instances for reading
 * those tables.
 */
package dhl.com.hydroelectricitymanager.util.realm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import dhl.com.hydroelectricitymanager.data.realm.AreaTable;
import dhl.com.hydroelectricitymanager.data.realm.ProvinceCityTable;
import dhl.com.hydroelectricitymanager.data.realm.ProvinceTable;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 地区数据库: loads the bundled area data (assets/area.txt) into Realm once, when the app starts.
 * Each line is "id\tprovince\tcity\tarea" (UTF-8, '#' starts a comment): a province row has empty
 * city and area, a city row an empty area, any other row is a district.
 */
public class RealmController {

    private static final String TAG = "RealmController";
    private static final String AREA_FILE = "area.txt";

    public RealmController(Context context) {
        loadAreaData(context);
    }

    /**
     * Each call opens a new instance on the area data; the caller closes it when done.
     */
    public Realm getAreaRealm() {
        return Realm.getDefaultInstance();
    }

    private void loadAreaData(Context context) {
        Realm realm = Realm.getDefaultInstance();
        // One transaction wraps the whole file, and it is committed even after an IOException, so
        // the rows read before a failure are kept.
        realm.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(AREA_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Strips a byte-order mark, which would otherwise stick to the first id and make
                // it fail to parse.
                line = line.replace("\uFEFF", "");
                // A '#' marks a comment only in the first column, not after leading spaces.
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // The three extra tabs guarantee at least four columns, and limit -1 keeps
                // trailing empty strings. For example "12\tA" becomes ["12","A","","",""], so its
                // city and area are empty and it is stored as a province.
                String[] columns = (line + "\t\t\t").split("\t", -1);
                int id;
                try {
                    // A line whose id is not an integer is logged and skipped, and the rest of the
                    // file still loads.
                    id = Integer.parseInt(columns[0].trim());
                } catch (NumberFormatException e) {
                    Log.w(TAG, "skipped area line: " + line);
                    continue;
                }
                String province = columns[1].trim();
                String city = columns[2].trim();
                String area = columns[3].trim();
                // "5\tP\tC\t" gives a city row, and "6\tP\tC\tD" gives a district. The province
                // text is stored on city and district rows as well.
                if (TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
                    ProvinceTable provinceTable = new ProvinceTable();
                    provinceTable.setId(id);
                    provinceTable.setProvince(province);
                    realm.insertOrUpdate(provinceTable);
                } else if (TextUtils.isEmpty(area)) {
                    ProvinceCityTable cityTable = new ProvinceCityTable();
                    cityTable.setId(id);
                    cityTable.setCity(city);
                    cityTable.setProvince(province);
                    realm.insertOrUpdate(cityTable);
                } else {
                    AreaTable areaTable = new AreaTable();
                    areaTable.setId(id);
                    areaTable.setArea(area);
                    areaTable.setCity(city);
                    areaTable.setProvince(province);
                    realm.insertOrUpdate(areaTable);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + AREA_FILE, e);
        }
        realm.commitTransaction();
        // This instance is only for loading. Readers open their own through getAreaRealm.
        realm.close();
    }
}
