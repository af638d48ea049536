package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.CouponsInfo;
import com.jalnedex.zzx.groupon.model.CouponsInfo2;
import com.jalnedex.zzx.groupon.model.LeaderCommentInfo;
import com.jalnedex.zzx.groupon.model.MediaInfo;
import com.jalnedex.zzx.groupon.model.ProjectBillForPayInfo;
import com.jalnedex.zzx.groupon.model.material_store.ProductInfo;
import com.jalnedex.zzx.groupon.model.material_store.ReceiptorInfo;
import com.jalnedex.zzx.groupon.model.material_store.ShoppingCarInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON responses into model objects. Each method catches JSONException, logs it, and
 * returns whatever it had built by then, so a non-null result can still be partly filled. Two
 * status rules are used: string "0", integer 0 (where a missing status also reads as 0), and
 * "success" for coupons.
 */
public class JsonParser {

    /**
     * Returns null for empty input, a status other than the string "0", or a missing "result"
     * object. If "products" is absent, the cart is still returned with its totals and policy, but
     * no product list is set.
     */
    public ShoppingCarInfo getProductListFromShoppingCar(String result) {
        ShoppingCarInfo catInfo = null;
        if (CommonUtiles.isEmpty(result)) {
            return catInfo;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                // Read as a string, so a missing status gives "" and fails the "0" check. The
                // integer-status methods below treat a missing status as success.
                String status = json.optString("status");
                if (!"0".equals(status)) {
                    return catInfo;
                }

                JSONObject job = json.optJSONObject("result");
                if (job != null) {
                    catInfo = new ShoppingCarInfo();
                    catInfo.setTotal(job.optInt("total"));
                    catInfo.setTotalCats(job.optInt("totalCats"));
                    catInfo.setGroupType(job.optInt("groupType"));
                    catInfo.setDeposit(job.optInt("deposit"));
                    // optDouble yields NaN for a missing or non-numeric value, and the float cast
                    // keeps it as NaN. The same applies to every float field below and to the
                    // policy map values.
                    catInfo.setDiscount((float) job.optDouble("discount"));

                    JSONObject policyJob = job.optJSONObject("policy");
                    if (policyJob != null) {
                        // Each key of "policy" goes into the policy map unchanged. A key that
                        // appears twice in the JSON keeps only the value the parser kept.
                        Iterator<String> iter = policyJob.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            catInfo.getPolicyMap().put(key, (float) policyJob.optDouble(key));
                        }
                    }

                    JSONArray jay = job.optJSONArray("products");
                    if (jay != null) {

                        List<ProductInfo> productList = new ArrayList<ProductInfo>();

                        for (int i = 0; i < jay.length(); i++) {
                            ProductInfo info = new ProductInfo();
                            // getJSONObject throws if an element is not an object. That jumps to
                            // the catch, so setProductList is never reached and the returned cart
                            // has no product list at all.
                            JSONObject productJob = jay.getJSONObject(i);
                            if (productJob != null) {
                                info.setBrand_id(productJob.optString("brandId"));
                                info.setBrand_name(productJob.optString("brand"));
                                info.setCat_name(productJob.optString("cat"));
                                info.setCatId(productJob.optString("catId"));
                                info.setProduct_id(productJob.optString("prodId"));
                                info.setProduct_desc(productJob.optString("desc"));
                                info.setProduct_imageurl(productJob.optString("imageUrl"));
                                info.setProduct_name(productJob.optString("name"));
                                info.setProduct_price((float) productJob.optDouble("price"));
                                info.setProduct_unit(productJob.optString("unit"));
                                info.setSubCat(productJob.optString("subCat"));
                                info.setSubCatId(productJob.optString("subCatId"));

                                info.setDiscPrice((float) productJob.optDouble("discPrice"));
                                info.setPlatformDiscount((float) productJob.optDouble("platformDiscount"));
                                info.setCartProdId(productJob.optString("cartProdId"));

                                info.setDisCount((float) job.optDouble("discount"));
                                info.setDeposit(productJob.optInt("deposit"));

                                productList.add(info);
                            }
                        }

                        // Set only after every element has parsed, so the cart never carries a
                        // half-filled product list.
                        catInfo.setProductList(productList);

                        return catInfo;
                    }
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return catInfo;
    }

    /**
     * Returns null unless status is the string "0" and a "recipient" object is present. Missing
     * fields inside it become empty strings.
     */
    public ReceiptorInfo getReceiptorInfo(String result) {
        ReceiptorInfo info = null;
        if (CommonUtiles.isEmpty(result)) {
            return info;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                String status = json.optString("status");
                if (!"0".equals(status)) {
                    return info;
                }

                JSONObject job = json.optJSONObject("recipient");
                if (job != null) {
                    info = new ReceiptorInfo();
                    info.setAddress(job.optString("address"));
                    info.setCity(job.optString("city"));
                    info.setCityCode(job.optString("citycode"));
                    info.setDistrict(job.optString("district"));
                    info.setDistrictCode(job.optString("districtCode"));
                    info.setMobile(job.optString("mobile"));
                    info.setRecipient(job.optString("recipient"));
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return info;
    }

    // On a parse error inside the loop, the items read so far are returned.
    public List<MediaInfo> getNewsMediaList(String result) {
        List<MediaInfo> list = null;
        if (CommonUtiles.isEmpty(result)) {
            return list;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json == null) {
                return list;
            }
            // optInt gives 0 when "status" is missing, so a response without a status is parsed as
            // a success.
            int status = json.optInt("status");
            if (status != 0) {
                return null;
            }
            JSONArray jay = json.optJSONArray("newsList");
            if (jay == null) {
                return list;
            }
            // From here on an empty list, not null, means the response was valid but held no
            // items.
            list = new ArrayList<MediaInfo>();
            for (int i = 0; i < jay.length(); i++) {
                MediaInfo info = new MediaInfo();
                JSONObject job = jay.getJSONObject(i);

                if (job != null) {
                    info.setNewsImage(job.optString("thumbnail"));
                    info.setNewsUrl(job.optString("detailUrl"));
                    info.setSource(job.optString("title"));
                    info.setTitle(job.optString("channel"));

                    list.add(info);
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return list;
    }

    /**
     * Returns null for empty input, a non-zero status, or a missing "data" object. Otherwise the
     * bill is returned with a coupon list that is never null.
     */
    public ProjectBillForPayInfo getProjectBillInfo(String result) {
        ProjectBillForPayInfo info = null;
        if (CommonUtiles.isEmpty(result)) {
            return info;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                // A missing status reads as 0 and is accepted.
                int status = json.optInt("status");
                if (status != 0) {
                    return null;
                }
                JSONObject job = json.optJSONObject("data");
                if (job != null) {
                    info = new ProjectBillForPayInfo();

                    info.setDeco_Bill_ActiveEvent(job.optString("Deco_Bill_ActiveEvent"));
                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));
                    info.setDeco_Bill_Amount(job.optString("Deco_Bill_Amount"));
                    info.setDeco_Bill_Category(job.optString("Deco_Bill_Category"));
                    info.setDeco_Bill_CrtTime(job.optString("Deco_Bill_CrtTime"));
                    info.setDeco_Bill_Desc(job.optString("Deco_Bill_Desc"));
                    info.setDeco_Bill_Discount(job.optString("Deco_Bill_Discount"));
                    info.setDeco_Bill_Id(job.optString("Deco_Bill_Id"));
                    info.setDeco_Bill_LFTime(job.optString("Deco_Bill_LFTime"));
                    info.setDeco_Bill_Merchant(job.optString("Deco_Bill_Merchant"));
                    info.setDeco_Bill_OppId(job.optString("Deco_Bill_OppId"));
                    info.setDeco_Bill_PayId(job.optString("Deco_Bill_PayId"));
                    info.setDeco_Bill_PayLeaderStatus(job.optString("Deco_Bill_PayLeaderStatus"));
                    info.setDeco_Bill_PayLeaderTime(job.optString("Deco_Bill_PayLeaderTime"));
                    info.setDeco_Bill_PayStatus(job.optString("Deco_Bill_PayStatus"));
                    info.setDeco_Bill_PayTime(job.optString("Deco_Bill_PayTime"));
                    info.setDeco_Bill_SN(job.optString("Deco_Bill_SN"));
                    info.setDeco_Bill_Status(job.optString("Deco_Bill_Status"));
                    info.setDeco_Bill_Subject(job.optString("Deco_Bill_Subject"));
                    info.setDeco_Bill_Type(job.optString("Deco_Bill_Type"));
                    info.setDeco_Bill_UpdTime(job.optString("Deco_Bill_UpdTime"));

                    info.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
                    info.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));

                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));

                    info.setDeco_Proj_Deco_Leader_Id(job.optString("Deco_Proj_Deco_Leader_Id"));

                    JSONArray couponJay = job.optJSONArray("couponList");
                    // Created before the null check so that an absent "couponList" gives an empty
                    // list rather than null.
                    List<CouponsInfo2> couponlist = new ArrayList<CouponsInfo2>();
                    if (couponJay != null) {
                        for (int i = 0; i < couponJay.length(); i++) {
                            // A non-object element throws here. The bill fields set above are
                            // kept, but setmCouponList is skipped, so the returned bill has no
                            // coupon list.
                            JSONObject couponJob = couponJay.getJSONObject(i);
                            if (couponJob != null) {
                                com.jalnedex.zzx.groupon.model.CouponsInfo2 couponInfo = new com.jalnedex.zzx.groupon.model.CouponsInfo2();
                                couponInfo.setDeco_Coupon_Amount(couponJob.optString("Deco_Coupon_Amount"));
                                couponInfo.setDeco_Coupon_Channel(couponJob.optString("Deco_Coupon_Channel"));
                                couponInfo.setDeco_Coupon_Direction(couponJob.optString("Deco_Coupon_Direction"));
                                couponInfo.setDeco_Coupon_Name(couponJob.optString("Deco_Coupon_Name"));
                                couponInfo.setDeco_Coupon_PType(couponJob.optString("Deco_Coupon_PType"));
                                couponInfo.setDeco_Coupon_Store_CsmTime(couponJob.optString("Deco_Coupon_Store_CsmTime"));
                                couponInfo.setDeco_Coupon_Store_GetTime(couponJob.optString("Deco_Coupon_Store_GetTime"));
                                couponInfo.setDeco_Coupon_Store_Id(couponJob.optString("Deco_Coupon_Store_Id"));
                                couponInfo.setDeco_Coupon_Store_Mobile(couponJob.optString("Deco_Coupon_Store_Mobile"));
                                couponInfo.setDeco_Coupon_Store_ProjSN(couponJob.optString("Deco_Coupon_Store_ProjSN"));
                                couponInfo.setDeco_Coupon_Store_SerialNum(couponJob.optString("Deco_Coupon_Store_SerialNum"));
                                couponInfo.setDeco_Coupon_Store_Status(couponJob.optString("Deco_Coupon_Store_Status"));
                                couponInfo.setDeco_Coupon_Store_ValidFrom(couponJob.optString("Deco_Coupon_Store_ValidFrom"));
                                couponInfo.setDeco_Coupon_Store_ValidTo(couponJob.optString("Deco_Coupon_Store_ValidTo"));
                                couponInfo.setDeco_Coupon_PTypeName(couponJob.optString("Deco_Coupon_PTypeName"));
                                couponlist.add(couponInfo);
                            }
                        }
                    }

                    // Reached only when every coupon element parsed.
                    info.setmCouponList(couponlist);
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return info;
    }

    /**
     * Same bill mapping as getProjectBillInfo, without coupons, plus the trade number. Null
     * results follow the same rules.
     */
    public ProjectBillForPayInfo getProjectTradeNo(String result) {
        ProjectBillForPayInfo info = null;
        if (CommonUtiles.isEmpty(result)) {
            return info;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                int status = json.optInt("status");
                if (status != 0) {
                    return null;
                }
                JSONObject job = json.optJSONObject("data");
                if (job != null) {
                    info = new ProjectBillForPayInfo();

                    info.setDeco_Bill_ActiveEvent(job.optString("Deco_Bill_ActiveEvent"));
                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));
                    info.setDeco_Bill_Amount(job.optString("Deco_Bill_Amount"));
                    info.setDeco_Bill_Category(job.optString("Deco_Bill_Category"));
                    info.setDeco_Bill_CrtTime(job.optString("Deco_Bill_CrtTime"));
                    info.setDeco_Bill_Desc(job.optString("Deco_Bill_Desc"));
                    info.setDeco_Bill_Discount(job.optString("Deco_Bill_Discount"));
                    info.setDeco_Bill_Id(job.optString("Deco_Bill_Id"));
                    info.setDeco_Bill_LFTime(job.optString("Deco_Bill_LFTime"));
                    info.setDeco_Bill_Merchant(job.optString("Deco_Bill_Merchant"));

                    info.setDeco_Bill_PayId(job.optString("Deco_Bill_PayId"));
                    info.setDeco_Bill_PayLeaderStatus(job.optString("Deco_Bill_PayLeaderStatus"));
                    info.setDeco_Bill_PayLeaderTime(job.optString("Deco_Bill_PayLeaderTime"));
                    info.setDeco_Bill_PayStatus(job.optString("Deco_Bill_PayStatus"));
                    info.setDeco_Bill_PayTime(job.optString("Deco_Bill_PayTime"));
                    info.setDeco_Bill_SN(job.optString("Deco_Bill_SN"));
                    info.setDeco_Bill_Status(job.optString("Deco_Bill_Status"));
                    info.setDeco_Bill_Subject(job.optString("Deco_Bill_Subject"));
                    info.setDeco_Bill_Type(job.optString("Deco_Bill_Type"));
                    info.setDeco_Bill_UpdTime(job.optString("Deco_Bill_UpdTime"));

                    info.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
                    info.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));

                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));

                    info.setDeco_Proj_Deco_Leader_Id(job.optString("Deco_Proj_Deco_Leader_Id"));

                    // This is the only field that getProjectBillInfo does not read.
                    info.setOut_Trade_No(job.optString("Out_Trade_No"));
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return info;
    }


    /**
     * Unlike the other methods, this one skips the empty-input check and tests status against
     * "success", ignoring case. The list stays null unless "unconsumedCoupons" is present and not
     * JSON null. It can be empty.
     */
    public List<CouponsInfo> getCouponsList(String value) {
        List<CouponsInfo> list = null;

        try {
            JSONObject job = new JSONObject(value);
            if (job.optString("status").equalsIgnoreCase("success")) {
                JSONObject jbt = job.optJSONObject("data");
                // isNull is true both for a missing key and for an explicit JSON null.
                if (!jbt.isNull("unconsumedCoupons")) {
                    JSONArray jay = jbt.optJSONArray("unconsumedCoupons");
                    list = new ArrayList<CouponsInfo>();

                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject jb = jay.optJSONObject(i);
                        CouponsInfo info = new CouponsInfo();
                        info.setCouponAmount(jb.optString("Deco_Coupon_Amount"));
                        info.setCouponCode(jb.optString("Deco_Coupon_Code"));
                        info.setCouponComment(jb.optString("Deco_Coupon_Comments"));
                        info.setCouponDirection(jb.optString("Deco_Coupon_Direction"));
                        info.setCouponEndTime(jb.optString("Deco_Coupon_EndTime"));
                        info.setCouponId(jb.optString("Deco_Coupon_Id"));
                        info.setCouponStatement(jb.optString("Deco_Coupon_Statement"));
                        info.setCouponStatus(jb.optString("Deco_Coupon_Status"));
                        info.setCouponStrTime(jb.optString("Deco_Coupon_StrTime"));
                        info.setCouponSubCode(jb.optString("Deco_Coupon_SubCode"));
                        info.setCouponThreshold(jb.optString("Deco_Coupon_Threshold"));
                        info.setCouponType(jb.optString("Deco_Coupon_Type"));
                        info.setCouponValidFrom(jb.optString("Deco_Coupon_ValidFrom"));
                        info.setCouponValidTo(jb.optString("Deco_Coupon_ValidTo"));
                        info.setStoreComment(jb.optString("Deco_Coupon_Store_Comments"));
                        info.setStoreCount(jb.optString("Deco_Coupon_Store_Count"));
                        info.setStoreCouponId(jb.optString("Deco_Coupon_Store_CouponId"));
                        info.setStoreCrttime(jb.optString("Deco_Coupon_Store_CrtTime"));
                        info.setStoreCsmTime(jb.optString("Deco_Coupon_Store_CsmTime"));
                        info.setStoreId(jb.optString("Deco_Coupon_Store_Id"));
                        info.setStoreMoblile(jb.optString("Deco_Coupon_Store_Mobile"));
                        info.setStoreProjSN(jb.optString("Deco_Coupon_Store_ProjSN"));
                        info.setStoreStatus(jb.optString("Deco_Coupon_Store_Status"));
                        info.setStoreUserId(jb.optString("Deco_Coupon_Store_UserId"));

                        list.add(info);
                    }

                    // Returning here and at the end give the same value. After the loop completes,
                    // the list holds one entry per array element, in array order.
                    return list;
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return list;
    }

    /**
     * A status of 0, or a missing status, is accepted. The list is null unless "data" is an
     * object. Once "data" is an object, the list is created before the loop, so a parse error part
     * way through returns the entries read so far.
     */
    public List<LeaderCommentInfo> getCommentListByLeader(String value) {
        List<LeaderCommentInfo> list = null;

        try {
            JSONObject job = new JSONObject(value);
            // optInt parses a numeric string, so "0" and 0 are both treated as success.
            int status = job.optInt("status");
            if (status == 0) {
                JSONObject subB = job.optJSONObject("data");
                if (subB != null) {

                    JSONArray jay = subB.optJSONArray("projList");
                    list = new ArrayList<LeaderCommentInfo>();

                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject jb = jay.optJSONObject(i);
                        LeaderCommentInfo info = new LeaderCommentInfo();
                        info.setDeco_Proj_Area(jb.optString("Deco_Proj_Area"));
                        info.setDeco_Proj_HouseType(jb.optString("Deco_Proj_HouseType"));
                        info.setDeco_Proj_Id(jb.optString("Deco_Proj_Id"));
                        info.setDeco_Proj_Owner(jb.optString("Deco_Proj_Owner"));
                        info.setDeco_Proj_OwnerScore(jb.optString("Deco_Proj_OwnerScore"));
                        info.setDeco_Proj_OwnerPhone(jb.optString("Deco_Proj_OwnerPhone"));
                        info.setDeco_Proj_ScoreTime(jb.optString("Deco_Proj_ScoreTime"));
                        info.setDeco_Proj_Soc(jb.optString("Deco_Proj_Soc"));

                        // The score detail arrives as a JSON object encoded in a string.
                        String detail = jb.optString("Deco_Proj_ScoreDetail");

                        // A missing score detail comes back from optString as "", and new
                        // JSONObject("") throws. One entry with a missing or malformed detail
                        // therefore ends the loop: earlier entries are returned, and that entry
                        // and all later ones are lost.
                        JSONObject detailJob = new JSONObject(detail);

                        // The score detail uses lower-case keys, unlike the prefixed keys of the
                        // outer entry.
                        info.setDeco_Proj_ScoreDetail_comment(detailJob.optString("comments"));
                        info.setDeco_Proj_ScoreDetail_quality(detailJob.optString("quality"));
                        info.setDeco_Proj_ScoreDetail_service(detailJob.optString("service"));

                        list.add(info);
                    }

                    return list;
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return list;
    }

}
