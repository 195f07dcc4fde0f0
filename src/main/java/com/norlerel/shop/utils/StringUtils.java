/*
 * Text helpers: first-letter grouping, appending the app version to urls, turning date strings and
 * stamps into display text, and building the brand index from per-letter asset files.
 * GROUP_LETTERS is shared by getContactGroupKeys, which hands it out directly, and getBrandList,
 * which reads one asset file per entry.
 */
package com.norlerel.shop.utils;

import android.text.TextUtils;

import com.norlerel.shop.app.context.ContextConstant;
import com.norlerel.shop.app.entity.BrandEntity;
import com.bralaren.framework.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Twenty group keys ending in "#"; N, O, Q, W, X, Y and Z have no entry, so no brand file is
     * read for them.
     */
    private static String[] GROUP_LETTERS = {"A","B","C","D","E","F","G","H","I","J","K","L","M","P","R","S","T","U","V","#"};
    
    public static String[] getContactGroupKeys() {
        // The array itself is returned, not a copy, so writing into it also changes the keys
        // getBrandList uses.
        return GROUP_LETTERS;
    }
    
    public static String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        // Only the first non-blank character counts: "  apple" gives "A", while a leading digit
        // such as in "9x", or any non-Latin character, gives "#".
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }
    
    /**
     * Null or empty urls are returned unchanged. The parameter is joined with "&" to a query string,
     * else with "?": "a?x=1" becomes "a?x=1&v=1.0.0", "a/" becomes "a/?v=1.0.0".
     */
    public static String appendHttpParam(String url){
        if(!TextUtils.isEmpty(url)){
            // A url whose parsed parameters already contain v is returned unchanged.
            if(!com.bralaren.framework.utils.StringUtils.parseUrl(url).containsKey("v")){
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + "v=" + ContextConstant.VERSION;
            }
        }
        return url;
    }
    
    public static String parseDateString(String str) {
        // A string neither date pattern can parse yields stamp 0, which parseDateStamp turns into
        // an empty string.
        return parseDateStamp(getTimeStamp(str));
    }
    
    // 时间戳单位为秒
    public static String parseAspNetDateStamp(long t) {
        return parseDateStamp(t * 1000);
    }
    
    public static String parseAspNetTimeStamp(long t) {
        return new SimpleDateFormat("HH:mm").format(new Date(t*1000));
    }
    
    public static String parseAspNetDateStampChina(long t) {
        return new SimpleDateFormat("MM月dd日").format(new Date(t * 1000));
    }

    /**
     * Takes milliseconds and compares against midnights counted back from tomorrow's: at or after
     * tomorrow's midnight gives the full date, today gives 今天 and the time, yesterday gives 昨天 and
     * the time, earlier this year gives month-day and time, older gives the full date. Zero, or
     * any exception, yields an empty string.
     */
    public static String parseDateStamp(long t) {
        String timeStr = "";
        try{
            if (t != 0) {
                // 今天零点
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                
                // 明天及以后：2010-04-28 12:21
                calendar.add(Calendar.DATE, 1);
                // For example, a stamp three hours after today's midnight fails this test, passes
                // the next one and prints as 今天 followed by 03:00.
                if (t >= calendar.getTimeInMillis()) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    timeStr = formatter.format(t);
                } else {
                    // 今天：今天 09:22
                    calendar.add(Calendar.DATE, -1);
                    if (t >= calendar.getTimeInMillis()) {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        timeStr = "今天  " + formatter.format(t);
                    } else {
                        // 昨天：昨天 09:22
                        calendar.add(Calendar.DATE, -1);
                        if (t >= calendar.getTimeInMillis()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                            timeStr = "昨天  " + formatter.format(t);
                        } else {
                            // 今年内、早于昨天：07-26 09:22
                            calendar.set(Calendar.DAY_OF_YEAR, 1);
                            if (t >= calendar.getTimeInMillis()) {
                                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                                timeStr = formatter.format(t);
                            } else {
                                // 早于今年：2010-04-28 12:21
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                timeStr = formatter.format(t);
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
        }
        return timeStr;
    }

    public static long getTimeStamp(String str) {
        long t = getTimeStamp(str, "yyyy-MM-dd HH:mm:ss");
        // A failed parse returns 0, so any result at or below zero, including a genuine stamp
        // before the epoch, triggers the slash-separated retry.
        if (t <= 0) {
            t = getTimeStamp(str, "yyyy/MM/dd HH:mm:ss");
        }
        return t;
    }
    
    /**
     * Any exception, from a null string or text not matching the pattern, is swallowed and
     * reported as 0.
     */
    public static long getTimeStamp(String str, String format) {
        long timeStamp = 0;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(str);
            timeStamp = date.getTime();
        }catch(Exception e){
        }
        return timeStamp;
    }
    
    public static String wrapHTML(String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head></head><body>").append(body).append("</body></html>");
        return sb.toString();
    }
    
    
    public static ArrayList<BrandEntity> getBrandList(){
        ArrayList<BrandEntity> lstBrand = new ArrayList<>();
        for(int i = 0;i < GROUP_LETTERS.length;i++){
            // Each key maps to an asset path such as keys/a.txt, or keys/#.txt for the last key; a
            // null result skips the letter, header included.
            ArrayList<String> lstContent = FileUtils.getAssetStringArray("keys/" + GROUP_LETTERS[i].toLowerCase() + ".txt");
            if(lstContent != null){
                BrandEntity bg = new BrandEntity();
                bg.isGroup = true;
                bg.key = GROUP_LETTERS[i];
                bg.name = GROUP_LETTERS[i];
                bg.itemViewType = BrandEntity.VIEWTYPEGROUP;//只是首字母
                lstBrand.add(bg);
                for(int j = 0;j < lstContent.size();j++){
                    // Lines must read name||value, so Foo||foo gives name Foo and value foo; any
                    // other split count drops the line.
                    String[] arrcontent = lstContent.get(j).split("\\|\\|");
                    if(arrcontent == null || arrcontent.length != 2){
                        continue;
                    }
                    BrandEntity be = new BrandEntity();
                    be.isGroup = false;
                    be.key = GROUP_LETTERS[i];
                    be.name = arrcontent[0];
                    be.value = arrcontent[1];
                    // The last-item type follows the raw line index, so it is set only when the
                    // file's final line is well formed.
                    if(j == lstContent.size() - 1){
                        be.itemViewType = BrandEntity.VIEWTYPEITEM_LAST;//最后一个
                    }else{
                        be.itemViewType = BrandEntity.VIEWTYPEITEM;//不是最后一个
                    }
                    lstBrand.add(be);
                }
            }
        }
        // Two fixed link entries under key "#" always close the list, even when no asset file was
        // found.
        BrandEntity bes = new BrandEntity();
        bes.isGroup = false;
        bes.key = "#";
        bes.name = "更多品牌 >>";
        bes.value = "http://www.shop.example/m/brands?m=2";
        bes.itemViewType = BrandEntity.VIEWTYPEITEM_SUM;
        lstBrand.add(bes);
        
        BrandEntity bes2 = new BrandEntity();
        bes2.isGroup = false;
        bes2.key = "#";
        bes2.name = "访问官网首页 >>";
        bes2.value = "http://www.shop.example/m/";
        bes2.itemViewType = BrandEntity.VIEWTYPEITEM_SUM2;
        lstBrand.add(bes2);
        return lstBrand;
    }
}
