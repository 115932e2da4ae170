/*
 * Part of the backend stand-in (see BackendStandIn): a stand-in for the two calls of Baidu's map
 * web API that the app makes, answered from the seeded places (each names its district id; the
 * province, city and district names come from the seeded areas, the same as the app's area.txt).
 *   GET /place/v2/suggestion?region=&query=&output=json  -> places of that city whose name or district holds query,
 *       after the district itself when query names one (as Baidu does, with no location)
 *   GET /geocoder/v2/?location=lat,lng&output=json       -> names of the nearest place within 50 km;
 *       farther than that: status 1 and no result, so the app reports that it found nothing.
 */
package dhl.com.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dhl.com.standin.BackendStandIn.Reply;

/**
 * Answers both map calls from data read once at construction. Area rows are indexed by their first
 * column, and each place finds its province, city and district through that index, so a place
 * whose areaid has no area row makes both calls throw, which the server returns as status 500.
 */
final class MapApi {

    private static final double MAX_KM = 50;

    private final List<JSONObject> places;
    private final Map<String, JSONArray> areas = new HashMap<>();

    MapApi(JSONObject seed) {
        places = seed.getJSONArray("places").toJavaList(JSONObject.class);
        for (Object row : seed.getJSONArray("areas")) {
            JSONArray a = (JSONArray) row;
            areas.put(a.getString(0), a);
        }
    }

    Reply handle(String path, Map<String, String> query) {
        if (path.startsWith("/place/v2/suggestion")) {
            return suggestion(query.getOrDefault("region", ""), query.getOrDefault("query", "").trim());
        }
        if (path.startsWith("/geocoder/v2")) {
            return geocoder(query.getOrDefault("location", ""));
        }
        return null;
    }

    private Reply suggestion(String region, String q) {
        if (q.isEmpty()) {
            return Reply.json(status(2, "Parameter Invalid: query"));
        }
        JSONArray result = new JSONArray();
        for (JSONArray a : areas.values()) {
            if (a.getString(3).equals(q) && (region.isEmpty() || region.contains(a.getString(2)))) {
                JSONObject item = new JSONObject(true);
                item.put("name", q);
                item.put("city", a.getString(2));
                item.put("district", "");
                result.add(item);
            }
        }
        for (JSONObject p : places) {
            JSONArray a = areas.get(p.getString("areaid"));
            String city = a.getString(2);
            String district = a.getString(3);
            boolean inRegion = region.isEmpty() || region.contains(city) || city.contains(region);
            if (inRegion && (p.getString("name").contains(q) || district.contains(q))) {
                JSONObject item = new JSONObject(true);
                item.put("name", p.getString("name"));
                item.put("location", location(p));
                // The uid here is the first 24 hex digits of the md5 of the name, so two places
                // with the same name share one uid, whereas each Baidu place has its own.
                item.put("uid", Crypto.md5(p.getString("name")).substring(0, 24));
                item.put("city", city);
                item.put("district", district);
                item.put("business", "");
                item.put("cityid", a.getString(0).substring(0, 4) + "00");
                result.add(item);
            }
        }
        JSONObject answer = status(0, "ok");
        answer.put("result", result);
        return Reply.json(answer);
    }

    private Reply geocoder(String location) {
        double lat;
        double lng;
        try {
            String[] parts = location.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return Reply.json(status(2, "Parameter Invalid: location"));
        }
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject p : places) {
            double d = km(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"));
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest == null || best > MAX_KM) {
            return Reply.json(status(1, "no address found near " + location));
        }
        JSONArray a = areas.get(nearest.getString("areaid"));
        JSONObject component = new JSONObject(true);
        component.put("country", "中国");
        component.put("province", a.getString(1));
        component.put("city", a.getString(2));
        component.put("district", a.getString(3));
        // Street and street number stay empty in every answer, where Baidu usually fills them from
        // its own map data.
        component.put("street", "");
        component.put("street_number", "");
        component.put("adcode", a.getString(0));
        JSONObject result = new JSONObject(true);
        JSONObject here = new JSONObject(true);
        here.put("lng", lng);
        here.put("lat", lat);
        result.put("location", here);
        result.put("formatted_address", a.getString(2) + a.getString(3) + nearest.getString("name"));
        result.put("business", nearest.getString("name"));
        result.put("addressComponent", component);
        result.put("pois", new JSONArray());
        JSONObject answer = status(0, null);
        answer.put("result", result);
        return Reply.json(answer);
    }

    private static JSONObject status(int status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        if (message != null) {
            o.put("message", message);
        }
        return o;
    }

    private static JSONObject location(JSONObject p) {
        JSONObject loc = new JSONObject(true);
        loc.put("lat", p.getDoubleValue("lat"));
        loc.put("lng", p.getDoubleValue("lng"));
        return loc;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
