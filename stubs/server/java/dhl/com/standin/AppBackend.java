/*
 * Part of the backend stand-in (see BackendStandIn): a stand-in for the app's own backend
 * (http://test.homeservice.example/index.php/Appadmin/<Ctrl>/<action>, JSON bodies), written from
 * the calls in dhl.com.core.engine.AppActionImpl and /work/shared/SERVER.md. Every answer is the
 * envelope {"state","msg","message","data"}, data left out when there is none (and on errors).
 * The store lives in memory, seeded from seed.json. Besides the app's endpoints:
 *   GET /page/<name>    the web page a banner's url opens.
 */
package dhl.com.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dhl.com.standin.BackendStandIn.Reply;

final class AppBackend {

    private static final Set<String> PAY_TYPES = Set.of("Alipay", "WeChat");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NOT_SERVED = "该区域暂未开通服务，敬请期待";

    private static final String[] USER_KEYS = {"id", "name", "phone", "picture"};
    private static final String[] ADDRESS_KEYS = {"linkman", "phone", "areaid", "minute", "userid", "longitude", "latitude"};
    private static final String[] COUPON_KEYS = {"id", "price", "startmoney", "type", "usedeadline", "state", "cdkeys"};
    private static final String[] STAFF_KEYS = {"id", "name", "picture", "gade", "robnumber", "type", "introduce", "mien",
            "specificaddress", "longitude", "latitude"};
    private static final String[] WATER_KEYS = {"id", "project", "content", "price", "priceprivailege", "useraddress",
            "endtime", "imags", "orderstate", "personageid"};
    private static final String[] LIFE_KEYS = {"id", "item", "maintype", "orderstate", "number", "typeprice", "typeunit",
            "price", "useraddress", "endtime", "type", "classify", "compicture"};

    private final QiniuStorage qiniu;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONArray> areas = new HashMap<>();
    private final Set<String> served = new HashSet<>();
    private final JSONObject banners;
    private final List<JSONObject> projects;
    private final List<JSONObject> features;
    private final List<JSONObject> packages;
    private final List<JSONObject> staff;
    private final List<JSONObject> users;
    private final List<JSONObject> addresses;
    private final List<JSONObject> favourites;
    private final List<JSONObject> coupons;
    private final List<JSONObject> waterOrders;
    private final List<JSONObject> lifeOrders;
    /** SMS codes sent, by phone. */
    private final Map<String, String> codes = new HashMap<>();
    private int lastId;

    AppBackend(JSONObject seed, QiniuStorage qiniu) {
        this.qiniu = qiniu;
        for (Object row : seed.getJSONArray("areas")) {
            areas.put(((JSONArray) row).getString(0), (JSONArray) row);
        }
        served.addAll(seed.getJSONArray("served").toJavaList(String.class));
        banners = seed.getJSONObject("banners");
        projects = list(seed, "projects");
        features = list(seed, "features");
        packages = list(seed, "packages");
        staff = list(seed, "staff");
        users = list(seed, "users");
        addresses = list(seed, "addresses");
        favourites = list(seed, "favourites");
        coupons = list(seed, "coupons");
        waterOrders = list(seed, "waterOrders");
        lifeOrders = list(seed, "lifeOrders");
        for (List<JSONObject> l : List.of(users, addresses, coupons, waterOrders, lifeOrders)) {
            for (JSONObject o : l) {
                lastId = Math.max(lastId, Integer.parseInt(o.getString("id")));
            }
        }
    }

    synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    synchronized Reply handle(String action, JSONObject p) {
        String userid = s(p, "userid");
        switch (action) {
            // ---- banners and catalogues
            case "Picture/advertisement":
                return ok(banners("home"));
            case "Life/mastermap":
                return userid.isEmpty() ? ok(banners("anniversary")) : lifeServices(userid);
            case "Serve/special":
                return ok(banners("feature"));
            case "Want/banner":
                return ok(banners("water"));
            case "Want/project":
                return offered(projects, s(p, "areaid"), "project", "money", "print");
            case "Serve/featurecontain":
                return offered(features, s(p, "areaid"), "id", "item", "print", "typeprice", "typeunit");
            case "Life/family":
                return offered(packages, s(p, "areaid"), "id", "compicture", "classify", "mintitle", "type", "imagesurl", "price");
            case "Life/familycontain":
                return packageDetail(s(p, "id"));
            case "Waterindent/maxtitle": {
                JSONObject project = find(projects, "project", s(p, "project"));
                if (project == null || !project.getJSONArray("areas").contains(s(p, "areaid"))) {
                    return fail("该区域没有此服务项目");
                }
                return ok(project.getJSONArray("fees"));
            }
            // ---- login and registration
            case "Login/userenter": {
                JSONObject u = find(users, "phone", s(p, "phone"));
                if (u == null) {
                    return fail("该手机号尚未注册");
                }
                if (!u.getString("password").equalsIgnoreCase(s(p, "password"))) {
                    return fail("密码错误");
                }
                return reply(200, "登录成功", pick(u, USER_KEYS));
            }
            case "Login/newverify":
                if (!isPhone(s(p, "phone"))) {
                    return fail("请输入正确的手机号");
                }
                return find(users, "phone", s(p, "phone")) != null ? fail("该手机号已注册")
                        : reply(200, "该手机号可以注册", null);
            case "Login/sendcode": {
                String phone = s(p, "phone");
                if (!isPhone(phone)) {
                    return fail("请输入正确的手机号");
                }
                // No text message is sent: the six-digit code, zero-padded so that 42 becomes
                // 000042, is only stored in codes under the phone and printed to standard output,
                // where verifyCode also reads it. A later sendcode for the same phone replaces the
                // code, and register and upatdepassword remove it once used.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[backend stand-in] SMS to " + phone + ": 验证码 " + code);
                return reply(200, "验证码已发送", null);
            }
            case "Login/verify":
                return codeMatches(p) ? reply(200, "验证成功", null) : fail("验证码错误");
            case "Login/password":
                return register(p);
            case "Login/upatdepassword": {
                JSONObject u = find(users, "phone", s(p, "phone"));
                if (!codeMatches(p)) {
                    return fail("验证码错误");
                }
                if (u == null) {
                    return fail("该手机号尚未注册");
                }
                if (s(p, "password").isEmpty()) {
                    return fail("密码不能为空");
                }
                u.put("password", s(p, "password").toLowerCase());
                codes.remove(s(p, "phone"));
                return reply(200, "密码重置成功", null);
            }
            // ---- profile
            case "Order/savename":
            case "Order/savepicture": {
                JSONObject u = find(users, "id", s(p, "id"));
                String value = s(p, action.endsWith("name") ? "name" : "upicture");
                if (u == null) {
                    return fail("用户不存在");
                }
                if (value.isEmpty()) {
                    return fail(action.endsWith("name") ? "昵称不能为空" : "头像地址不能为空");
                }
                u.put(action.endsWith("name") ? "name" : "picture", value);
                return reply(200, "修改成功", List.of(pick(u, USER_KEYS)));
            }
            case "Order/savepassword":
                return changePassword(p);
            case "Public/gettoken": {
                JSONObject o = new JSONObject(true);
                o.put("state", 200);
                o.put("msg", "ok");
                o.put("token", qiniu.issueToken());
                return Reply.json(o);
            }
            // ---- addresses
            case "Personage/useraddress":
                return ok(addressesOf(userid));
            case "Personage/addressinsert":
            case "Personage/useraddressupate":
                return saveAddress(p, action.endsWith("insert"));
            case "Personage/deleteaddress": {
                JSONObject a = find(addresses, "id", s(p, "id"));
                if (a == null) {
                    return fail("地址不存在");
                }
                addresses.remove(a);
                return reply(200, "删除成功", null);
            }
            // ---- coupons
            case "Personage/userprivilegecontent": {
                String areaid = s(p, "areaid");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : coupons) {
                    String area = c.getString("areaid");
                    if (userid.equals(c.getString("userid")) && (areaid.isEmpty() || area.isEmpty() || area.equals(areaid))) {
                        rows.add(pick(c, COUPON_KEYS));
                    }
                }
                return ok(rows);
            }
            case "Personage/pricesum": {
                int count = 0;
                for (JSONObject c : coupons) {
                    if (userid.equals(c.getString("userid")) && "0".equals(c.getString("state")) && !expired(c)) {
                        count++;
                    }
                }
                return ok(String.valueOf(count));
            }
            case "Personage/Exchange":
                return redeem(userid, s(p, "md5cdkey"));
            // ---- staff and favourites
            case "Plumber/screen":
                return staffOf(s(p, "areaid"), s(p, "type"));
            case "Plumber/housekeeper":
                return staffOf(s(p, "areaid"), "");
            case "Plumber/userwatercotian": {
                JSONObject st = find(staff, "id", s(p, "personageid"));
                return st == null ? fail("服务人员不存在") : ok(List.of(pick(st, STAFF_KEYS)));
            }
            case "Plumber/loolwater":
                return favourite(userid, s(p, "personageid")) != null ? reply(200, "已收藏", null) : reply(-200, "未收藏", null);
            case "Plumber/Collection": {
                if (find(users, "id", userid) == null || find(staff, "id", s(p, "personageid")) == null) {
                    return fail("用户或服务人员不存在");
                }
                if (favourite(userid, s(p, "personageid")) != null) {
                    return fail("您已经收藏过该服务人员");
                }
                JSONObject f = new JSONObject(true);
                f.put("userid", userid);
                f.put("personageid", s(p, "personageid"));
                favourites.add(f);
                return reply(200, "收藏成功", null);
            }
            case "Plumber/deletewater": {
                JSONObject f = favourite(userid, s(p, "personageid"));
                if (f == null) {
                    return fail("您还没有收藏该服务人员");
                }
                favourites.remove(f);
                return reply(200, "已取消收藏", null);
            }
            case "Plumber/watercontain": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject f : favourites) {
                    JSONObject st = find(staff, "id", f.getString("personageid"));
                    if (userid.equals(f.getString("userid")) && st != null) {
                        rows.add(pick(st, STAFF_KEYS));
                    }
                }
                return ok(rows);
            }
            case "Plumber/waternumber": {
                if (find(users, "id", userid) == null) {
                    return fail("用户不存在");
                }
                int count = 0;
                for (JSONObject f : favourites) {
                    count += userid.equals(f.getString("userid")) ? 1 : 0;
                }
                return ok(String.valueOf(count));
            }
            // ---- water repair orders
            case "Want/userissue":
                return publish(p);
            case "Order/userorder":
                return ok(rowsOf(waterOrders, userid, WATER_KEYS));
            case "Order/untserve":
                return cancel(s(p, "orderid"));
            case "Order/deleteorder":
                return delete(s(p, "orderid"));
            case "Order/userorderin": {
                if (!PAY_TYPES.contains(s(p, "paytype"))) {
                    return reply(300, "请选择支付方式", null);
                }
                JSONObject o = find(waterOrders, "id", s(p, "orderid"));
                if (o == null || !userid.equals(o.getString("userid")) || o.getIntValue("orderstate") != 0) {
                    return reply(400, "订单已支付或不存在", null);
                }
                return pay(o, "water", p, Set.of("0", "1"), o.getString("project"));
            }
            case "Waterindent/information": {
                JSONObject o = find(waterOrders, "id", s(p, "orderid"));
                if (o == null || o.getJSONArray("fees") == null) {
                    return fail("该订单没有需要支付的费用");
                }
                JSONObject data = new JSONObject(true);
                data.put("moneying", feeTotal(o).stripTrailingZeros().toPlainString());
                data.put("orderstates", o.getIntValue("orderstate") == 4 ? "1" : "2");
                data.put("information", Crypto.encrypt(Crypto.md5(o.getString("id")), o.getJSONArray("fees").toJSONString()));
                return ok(data);
            }
            case "Waterindent/twopay": {
                if (!PAY_TYPES.contains(s(p, "paytype"))) {
                    return reply(300, "请选择支付方式", null);
                }
                JSONObject o = find(waterOrders, "id", s(p, "orderid"));
                if (o == null || !userid.equals(o.getString("userid")) || o.getJSONArray("fees") == null) {
                    return reply(500, "支付的订单与发布的订单不匹配", null);
                }
                if (o.getIntValue("orderstate") != 4) {
                    return reply(400, "该订单已经支付", null);
                }
                return charge(o, "fees", s(p, "paytype"), feeTotal(o), o.getString("project") + "材料费");
            }
            // ---- feature and package orders
            case "Serve/featureserve":
                return createFeatureOrder(p);
            case "Life/lifesave":
                return createPackageOrder(p);
            case "Serve/address":
            case "Life/lifeaddress": {
                String maintype = action.startsWith("Serve") ? "2" : "3";
                if (!PAY_TYPES.contains(s(p, "paytype"))) {
                    return reply(300, "请选择支付方式", null);
                }
                JSONObject o = find(lifeOrders, "id", s(p, "orderid"));
                if (o == null || !maintype.equals(o.getString("maintype")) || !userid.equals(o.getString("userid"))
                        || !"0".equals(o.getString("orderstate"))) {
                    return reply(400, "订单已支付或不存在", null);
                }
                return pay(o, maintype.equals("2") ? "feature" : "package", p,
                        Set.of("0", maintype), o.getString("item"));
            }
            case "Life/userlive":
                return ok(rowsOf(lifeOrders, userid, LIFE_KEYS));
            case "Life/untlife":
                return cancelAppointment(userid, s(p, "comboid"), s(p, "useraddressid"));
            case "Serve/serveassess":
                return assess(p);
            default:
                return null;
        }
    }

    /** The page a banner's url opens, or null. */
    synchronized Reply page(String path) {
        for (String group : banners.keySet()) {
            for (Object b : banners.getJSONArray(group)) {
                JSONObject banner = (JSONObject) b;
                if (banner.getString("url").endsWith(path) && path.startsWith("/page/")) {
                    String title = banner.getString("title");
                    // The page at a banner's url is not fetched. A bare HTML page is built from
                    // the banner's title and picture. It is served only when path starts with
                    // /page/ and the banner's url ends with that path, so /page/x answers a url
                    // ending in /page/x.
                    return Reply.text(200, "text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head><body><h1>" + title + "</h1><img src=\"" + banner.getString("picture")
                            + "\"/></body></html>");
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ catalogue

    private List<JSONObject> banners(String group) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object b : banners.getJSONArray(group)) {
            rows.add(pick((JSONObject) b, "picture", "url"));
        }
        return rows;
    }

    private Reply offered(List<JSONObject> items, String areaid, String... keys) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.getJSONArray("areas").contains(areaid)) {
                rows.add(pick(item, keys));
            }
        }
        if (rows.isEmpty()) {
            return reply(200, areaid.isEmpty() ? "请先选择服务区域" : served.contains(areaid) ? "该区域暂无此类服务" : NOT_SERVED, rows);
        }
        return ok(rows);
    }

    private Reply packageDetail(String id) {
        JSONObject pkg = find(packages, "id", id);
        if (pkg == null) {
            return fail("套餐不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object d : pkg.getJSONArray("details")) {
            JSONObject row = pick(pkg, "type", "classify", "mintitle", "compicture", "price");
            row.putAll((JSONObject) d);
            rows.add(row);
        }
        return ok(rows);
    }

    private Reply staffOf(String areaid, String type) {
        if (!served.contains(areaid)) {
            return fail(NOT_SERVED);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject st : staff) {
            if (areaid.equals(st.getString("areaid")) && (type.isEmpty() || type.equals(st.getString("type")))) {
                rows.add(pick(st, STAFF_KEYS));
            }
        }
        return ok(rows);
    }

    private JSONObject favourite(String userid, String personageid) {
        for (JSONObject f : favourites) {
            if (userid.equals(f.getString("userid")) && personageid.equals(f.getString("personageid"))) {
                return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ users

    private boolean codeMatches(JSONObject p) {
        String code = codes.get(s(p, "phone"));
        return code != null && code.equals(s(p, "verifycode"));
    }

    private Reply register(JSONObject p) {
        String phone = s(p, "phone");
        if (!codeMatches(p)) {
            return fail("验证码错误");
        }
        if (find(users, "phone", phone) != null) {
            return fail("该手机号已注册");
        }
        if (s(p, "password").isEmpty()) {
            return fail("密码不能为空");
        }
        JSONObject u = new JSONObject(true);
        u.put("id", newId());
        u.put("name", "用户" + phone.substring(phone.length() - 4));
        u.put("phone", phone);
        u.put("password", s(p, "password").toLowerCase());
        u.put("picture", "");
        users.add(u);
        codes.remove(phone);
        return reply(200, "注册成功", null);
    }

    private Reply changePassword(JSONObject p) {
        JSONObject u = find(users, "id", s(p, "id"));
        String old = s(p, "oldpassword");
        String fresh = s(p, "password");
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.getString("password").equalsIgnoreCase(old)) {
            return fail("原密码错误");
        }
        if (fresh.isEmpty()) {
            return fail("新密码不能为空");
        }
        if (fresh.equalsIgnoreCase(old)) {
            return fail("新密码不能与原密码相同");
        }
        u.put("password", fresh.toLowerCase());
        return reply(200, "密码修改成功", null);
    }

    private List<JSONObject> addressesOf(String userid) {
        return rowsOf(addresses, userid, "id", "linkman", "phone", "areaid", "minute", "userid", "longitude", "latitude");
    }

    private Reply saveAddress(JSONObject p, boolean insert) {
        String userid = s(p, "userid");
        JSONObject a = insert ? new JSONObject(true) : find(addresses, "id", s(p, "id"));
        JSONArray area = areas.get(s(p, "areaid"));
        if (a == null || (!insert && !userid.equals(a.getString("userid")))) {
            return fail("地址不存在");
        }
        if (find(users, "id", userid) == null) {
            return fail("用户不存在");
        }
        if (s(p, "linkman").isEmpty() || s(p, "phone").isEmpty() || s(p, "minute").isEmpty()) {
            return fail("请填写完整的联系人、电话和地址");
        }
        if (area == null || area.getString(3).isEmpty()) {
            return fail("请选择所在地区");
        }
        if (insert) {
            a.put("id", newId());
            addresses.add(a);
        }
        for (String k : ADDRESS_KEYS) {
            a.put(k, s(p, k));
        }
        return reply(200, insert ? "添加成功" : "修改成功", addressesOf(userid));
    }

    private Reply redeem(String userid, String key) {
        if (find(users, "id", userid) == null) {
            return fail("用户不存在");
        }
        for (JSONObject c : coupons) {
            String cdkey = c.getString("cdkeys");
            if (!key.isEmpty() && (cdkey.equals(key) || Crypto.md5(cdkey).equalsIgnoreCase(key))) {
                if (!c.getString("userid").isEmpty()) {
                    return fail("该兑换码已被兑换");
                }
                c.put("userid", userid);
                return reply(200, "兑换成功", null);
            }
        }
        return fail("兑换码无效");
    }

    // ------------------------------------------------------------------ orders

    private Reply publish(JSONObject p) {
        String userid = s(p, "userid");
        String waterid = s(p, "waterid");
        if (find(users, "id", userid) == null) {
            return fail("用户不存在");
        }
        if (s(p, "project").isEmpty() || s(p, "endtime").isEmpty() || s(p, "useraddress").isEmpty()) {
            return fail("请填写完整的需求信息");
        }
        for (JSONObject o : waterOrders) {
            if (userid.equals(o.getString("userid")) && o.getIntValue("orderstate") == 0) {
                return fail("您有未支付的订单待处理！");
            }
        }
        if (!waterid.isEmpty() && find(staff, "id", waterid) == null) {
            return fail("服务人员不存在");
        }
        JSONObject project = find(projects, "project", s(p, "project"));
        String price = s(p, "price").isEmpty() && project != null ? project.getString("money") : s(p, "price");
        if (money(price) == null) {
            return fail("价格不正确");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", newId());
        for (String k : new String[]{"userid", "project", "content", "imags", "endtime", "useraddressid", "useraddress",
                "nickname", "phone", "longitude", "latitude"}) {
            o.put(k, s(p, k));
        }
        o.put("price", price);
        o.put("priceprivailege", "");
        o.put("orderstate", 0);
        o.put("personageid", waterid);
        waterOrders.add(o);
        return reply(200, "发布成功", idOf(o));
    }

    private Reply createFeatureOrder(JSONObject p) {
        JSONObject f = find(features, "id", s(p, "featureid"));
        int number;
        try {
            number = Integer.parseInt(s(p, "number"));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (find(users, "id", s(p, "userid")) == null) {
            return fail("用户不存在");
        }
        if (f == null) {
            return fail("该服务项目不存在");
        }
        if (number <= 0) {
            return fail("请选择服务数量");
        }
        String typeprice = s(p, "typeprice").isEmpty() ? f.getString("typeprice") : s(p, "typeprice");
        BigDecimal unit = money(typeprice);
        String price = s(p, "price").isEmpty() && unit != null
                ? unit.multiply(BigDecimal.valueOf(number)).stripTrailingZeros().toPlainString() : s(p, "price");
        if (unit == null || money(price) == null) {
            return fail("价格不正确");
        }
        JSONObject o = lifeOrder(s(p, "userid"), "2", f.getString("item"), String.valueOf(number), typeprice,
                f.getString("typeunit"), price);
        o.put("featureid", f.getString("id"));
        return reply(200, "下单成功", idOf(o));
    }

    private Reply createPackageOrder(JSONObject p) {
        JSONObject pkg = find(packages, "id", s(p, "comboid"));
        if (find(users, "id", s(p, "userid")) == null) {
            return fail("用户不存在");
        }
        if (pkg == null) {
            return fail("该套餐不存在");
        }
        String price = s(p, "price").isEmpty() ? pkg.getString("price") : s(p, "price");
        if (money(price) == null) {
            return fail("价格不正确");
        }
        JSONObject o = lifeOrder(s(p, "userid"), "3", pkg.getString("mintitle"), "1", price, "套", price);
        o.put("comboid", pkg.getString("id"));
        o.put("type", pkg.getString("type"));
        o.put("classify", pkg.getString("classify"));
        o.put("compicture", pkg.getString("compicture"));
        return reply(200, "下单成功", idOf(o));
    }

    private JSONObject lifeOrder(String userid, String maintype, String item, String number, String typeprice,
                                 String typeunit, String price) {
        JSONObject o = new JSONObject(true);
        o.put("id", newId());
        o.put("userid", userid);
        o.put("maintype", maintype);
        o.put("item", item);
        o.put("number", number);
        o.put("typeprice", typeprice);
        o.put("typeunit", typeunit);
        o.put("price", price);
        o.put("orderstate", "0");
        o.put("useraddress", "");
        o.put("endtime", "");
        o.put("type", "");
        o.put("classify", "");
        lifeOrders.add(o);
        return o;
    }

    /** The user's packages as LifeService rows {picture, url} (the package's picture and image link). */
    private Reply lifeServices(String userid) {
        if (find(users, "id", userid) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : lifeOrders) {
            JSONObject pkg = find(packages, "id", o.getString("comboid"));
            if (userid.equals(o.getString("userid")) && "3".equals(o.getString("maintype")) && pkg != null) {
                JSONObject row = new JSONObject(true);
                row.put("picture", pkg.getString("compicture"));
                row.put("url", pkg.getString("imagesurl"));
                rows.add(row);
            }
        }
        return ok(rows);
    }

    private Reply cancel(String orderid) {
        JSONObject w = find(waterOrders, "id", orderid);
        if (w != null) {
            int state = w.getIntValue("orderstate");
            if (state == 0) {
                waterOrders.remove(w);
                return reply(200, "订单已取消", null);
            }
            if (state == 1) {
                w.put("orderstate", 10);
                return reply(200, "订单已取消，退款处理中", null);
            }
            return fail("服务人员已接单，订单不能取消");
        }
        JSONObject l = find(lifeOrders, "id", orderid);
        if (l != null) {
            if ("0".equals(l.getString("orderstate")) || "1".equals(l.getString("orderstate"))) {
                lifeOrders.remove(l);
                return reply(200, "订单已取消", null);
            }
            return fail("订单已在服务中，不能取消");
        }
        return fail("订单不存在");
    }

    private Reply delete(String orderid) {
        JSONObject w = find(waterOrders, "id", orderid);
        if (w != null && (w.getIntValue("orderstate") == 6 || w.getIntValue("orderstate") == 13)) {
            waterOrders.remove(w);
            return reply(200, "订单已删除", null);
        }
        JSONObject l = find(lifeOrders, "id", orderid);
        String state = l == null ? "" : l.getString("orderstate");
        if (l != null && ("4".equals(state) || ("3".equals(l.getString("maintype")) && "5".equals(state)))) {
            lifeOrders.remove(l);
            return reply(200, "订单已删除", null);
        }
        return fail(w == null && l == null ? "订单不存在" : "订单尚未完成，不能删除");
    }

    private Reply cancelAppointment(String userid, String comboid, String useraddressid) {
        for (JSONObject o : lifeOrders) {
            boolean named = comboid.equals(o.getString("id")) || comboid.equals(o.getString("comboid"));
            boolean sameAddress = useraddressid.isEmpty() || s(o, "useraddressid").isEmpty()
                    || useraddressid.equals(s(o, "useraddressid"));
            if (userid.equals(o.getString("userid")) && "3".equals(o.getString("maintype")) && named && sameAddress
                    && "1".equals(o.getString("orderstate")) && !s(o, "endtime").isEmpty()) {
                o.put("endtime", "");
                return reply(200, "预约已取消", null);
            }
        }
        return fail("没有可以取消的预约");
    }

    private Reply assess(JSONObject p) {
        String userid = s(p, "userid");
        JSONObject evaluation = pick(p, "content", "punctuality", "communication", "major");
        JSONObject w = find(waterOrders, "id", s(p, "orderid"));
        if (w != null && userid.equals(w.getString("userid")) && w.getIntValue("orderstate") == 5) {
            w.put("orderstate", 6);
            w.put("assess", evaluation);
            return reply(200, "评价成功", null);
        }
        JSONObject l = find(lifeOrders, "id", s(p, "orderid"));
        String done = l == null ? "" : "2".equals(l.getString("maintype")) ? "3" : "4";
        if (l != null && userid.equals(l.getString("userid")) && done.equals(l.getString("orderstate"))) {
            l.put("orderstate", String.valueOf(Integer.parseInt(done) + 1));
            l.put("assess", evaluation);
            return reply(200, "评价成功", null);
        }
        return fail(w == null && l == null ? "订单不存在" : "该订单当前不能评价");
    }

    // ------------------------------------------------------------------ payment

    /** Checks the coupon named by privilege (types allowed), stores the appointment details, answers a charge. */
    private Reply pay(JSONObject order, String kind, JSONObject p, Set<String> couponTypes, String subject) {
        BigDecimal price = money(order.getString("price"));
        JSONObject coupon = null;
        if (!s(p, "privilege").isEmpty()) {
            coupon = find(coupons, "id", s(p, "privilege"));
            String area = coupon == null ? "" : coupon.getString("areaid");
            if (coupon == null || !s(p, "userid").equals(coupon.getString("userid")) || !"0".equals(coupon.getString("state"))
                    || !couponTypes.contains(coupon.getString("type"))
                    || (!area.isEmpty() && !s(p, "areaid").isEmpty() && !area.equals(s(p, "areaid")))
                    || price.compareTo(money(coupon.getString("startmoney"))) < 0) {
                return reply(500, "您使用的优惠劵类型不符合条件", null);
            }
            if (expired(coupon)) {
                return reply(-200, "该优惠劵使用日期已截止", null);
            }
            price = price.subtract(money(coupon.getString("price")));
        }
        if (!kind.equals("water")) {
            for (String k : new String[]{"endtime", "useraddressid", "useraddress", "linkman", "phone", "longitude",
                    "latitude", "areaid"}) {
                order.put(k, s(p, k));
            }
        }
        return charge(order, kind, s(p, "paytype"), price, subject);
    }

    /** A Ping++ charge object for amount (yuan). */
    private Reply charge(JSONObject order, String kind, String paytype, BigDecimal amount, String subject) {
        // Ping++ builds a charge on its own server. Here it is assembled locally instead. The yuan
        // amount becomes fen by moving the point two places and rounding half-up, so 12.345 yuan
        // gives 1235. Any result below one fen is raised to 1, including a total of zero or less
        // left after a coupon.
        long cents = Math.max(1, amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue());
        String channel = "Alipay".equals(paytype) ? "alipay" : "wx";
        long now = System.currentTimeMillis() / 1000;
        JSONObject ch = new JSONObject(true);
        // The id is a random ch_ string cut to 24 hex digits, and livemode and paid stay false.
        // This class keeps no copy of the charge, so answering with one never changes the order's
        // orderstate.
        ch.put("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        ch.put("object", "charge");
        ch.put("created", now);
        ch.put("livemode", false);
        ch.put("paid", false);
        ch.put("refunded", false);
        ch.put("app", "app_standin");
        ch.put("channel", channel);
        ch.put("order_no", order.getString("id"));
        ch.put("client_ip", "127.0.0.1");
        ch.put("amount", cents);
        ch.put("amount_settle", cents);
        ch.put("currency", "cny");
        ch.put("subject", subject);
        ch.put("body", subject);
        ch.put("time_expire", now + 7200);
        ch.put("extra", new JSONObject());
        JSONObject credential = new JSONObject(true);
        credential.put("object", "credential");
        // A Ping++ credential carries the channel's own payment parameters. This one carries only
        // an orderInfo string naming the order id, under the channel key. The PaymentActivity here
        // never reads it: it looks only at the charge's channel, and it answers cancel for alipay
        // and fail for wx.
        credential.put(channel, new JSONObject(Map.of("orderInfo", "standin_order_" + order.getString("id"))));
        ch.put("credential", credential);
        ch.put("metadata", new JSONObject(Map.of("kind", kind)));
        JSONObject data = new JSONObject(true);
        data.put("charge", ch);
        return reply(200, "ok", data);
    }

    private static BigDecimal feeTotal(JSONObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object f : order.getJSONArray("fees")) {
            JSONObject fee = (JSONObject) f;
            BigDecimal price = money(fee.getString("price"));
            BigDecimal num = money(fee.getString("num"));
            total = total.add(price == null || num == null ? BigDecimal.ZERO : price.multiply(num));
        }
        return total;
    }

    // ------------------------------------------------------------------ helpers

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        return new ArrayList<>(seed.getJSONArray(key).toJavaList(JSONObject.class));
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && !value.isEmpty() && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** The rows of list that belong to userid, each cut to keys. */
    private static List<JSONObject> rowsOf(List<JSONObject> list, String userid, String... keys) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : list) {
            if (userid.equals(o.getString("userid"))) {
                rows.add(pick(o, keys));
            }
        }
        return rows;
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject row = new JSONObject(true);
        for (String k : keys) {
            if (o.get(k) != null) {
                row.put(k, o.get(k));
            }
        }
        return row;
    }

    private static JSONObject idOf(JSONObject o) {
        return pick(o, "id");
    }

    private static String s(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v.trim();
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean expired(JSONObject coupon) {
        try {
            return LocalDateTime.parse(coupon.getString("usedeadline"), TIME).isBefore(LocalDateTime.now());
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static Reply ok(Object data) {
        return reply(200, "请求成功", data);
    }

    private static Reply fail(String msg) {
        return reply(300, msg, null);
    }

    /** The app's envelope; data is left out when null. */
    private static Reply reply(int state, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("state", state);
        o.put("msg", msg);
        o.put("message", msg);
        if (data != null) {
            o.put("data", data);
        }
        return Reply.json(o);
    }
}
