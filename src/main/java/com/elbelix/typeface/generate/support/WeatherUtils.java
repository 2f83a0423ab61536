/*
 * Static helpers that turn forecast data into display rows: five daily JwtModel rows and a list of
 * hourly JwxsModel rows. Dates come from the device clock through SimpleDateFormat and Calendar.
 * formatWeekDay turns Calendar's DAY_OF_WEEK value of 1 to 7 into a Chinese weekday name.
 * mapWeatherIcon turns a status code into a mipmap icon, with a fallback icon for codes it does
 * not list. The two list builders call these per row, together with the hour and month/day
 * formatters.
 */
package com.elbelix.typeface.generate.support;

import android.text.TextUtils;

import com.elbelix.typeface.generate.model.ForecastDaily;
import com.elbelix.typeface.generate.model.JwtModel;
import com.elbelix.typeface.generate.model.JwxsModel;
import com.elbelix.typeface.generate.model.XmWeatherModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import theme.typeface.generate.R;

public class WeatherUtils {

    /**
     * Parses a yyyy-MM-dd string, moves it by addCount days and names the weekday; a Friday with
     * addCount 2 gives DAY_OF_WEEK 1 and returns 星期日.
     */
    public static String formatWeekDay(String datestr, int addCount) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(datestr));
            c.add(Calendar.DATE, addCount); // number of days to add
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            // DAY_OF_WEEK is always 1 to 7, so this branch is not reached by Calendar values.
            default:
                throw new IllegalArgumentException("Illegal date format");
        }
    }

    /**
     * 将城市+省名称 转化为城市名称
     */
    public static String toCityName(String name) {
        // Returns 澳门 or 香港 for those two full region names, and 台北 for every other input,
        // including 台湾省 and null (TextUtils.equals accepts null).
        String cityName = "台北";
        cityName = TextUtils.equals(name, "澳门特别行政区") ? "澳门" : cityName;
        cityName = TextUtils.equals(name, "香港特别行政区") ? "香港" : cityName;
        cityName = TextUtils.equals(name, "台湾省") ? "台北" : cityName;
        return cityName;
    }

    /**
     * Given the weather status, return the representative icon
     */
    public static int mapWeatherIcon(int weatherStatus) {
        // The fallback icon for codes that no case lists: 1, 2, 18, 29 and above, and negative
        // codes.
        int defaultIcon = R.mipmap.tq_dy_;
        switch (weatherStatus) {
            case 0:
                defaultIcon = R.mipmap.tq_q;
                break;
            case 4:
            case 5:
                defaultIcon = R.mipmap.tq_lzy;
                break;
            case 6:
                defaultIcon = R.mipmap.tq_x;
                break;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                defaultIcon = R.mipmap.tq_xy;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
                defaultIcon = R.mipmap.tq_b;
                break;
        }
        return defaultIcon;
    }


    /**
     * The pattern is applied to the current time; an invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String formatDate(String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取月份和日，fromNow为从现在开始的之后的日期
     */
    public static String formatDateMonthDay(int fromNow) {
        // fromNow is added to today, so 0 gives today's MM/dd and 1 gives tomorrow's.
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, fromNow);
        Date date = new Date(System.currentTimeMillis());
        return sf.format(cal.getTime());
    }

    /**
     * Pads single digits and wraps values above 24 by recursion: 26 becomes 2 and then "02", while
     * 24 itself stays "24".
     */
    public static String formatHour24(int hour) {
        if (hour < 10) {
            return "0" + hour;
        } else if (hour > 24) {
            return formatHour24(hour - 24);
        } else {
            return hour + "";
        }
    }

    public static List<JwtModel> getJwtChangeModelList(ForecastDaily dailyModel, String windSpeed, String humidity) {
        List<JwtModel> modelList = new ArrayList<>();
        // Always builds exactly five rows, so the daily temperature list needs at least five
        // entries or get(i) throws.
        for (int i = 0; i < 5; i++) {
            // The icon comes from one daily status that does not depend on i, so all five rows get
            // the same icon.
            int dyrResId = mapWeatherIcon(dailyModel.getWeather().getStatus());
            // The weekday and the month/day both use today plus i, so the rows run from today to
            // four days ahead.
            String weekDay = formatWeekDay(formatDate("yyyy-MM-dd"), i);
            String dataDay = formatDateMonthDay(i);
            String gwd = dailyModel.getTemperature().getValue().get(i).getFrom() + "";
            String dwd = dailyModel.getTemperature().getValue().get(i).getTo() + "";
            modelList.add(new JwtModel(dyrResId,weekDay,dataDay,gwd,dwd,windSpeed,humidity));
        }
        return modelList;
    }

    public static List<JwxsModel> getJwxsChangeModelList(XmWeatherModel.ForecastHourlyModel.TemperatureModel forecastHourlyTemperatureModel,XmWeatherModel.ForecastHourlyModel.WeatherModel forecastHourlySkyConModel) {
        List<JwxsModel> models = new ArrayList<>();
        // The current hour of the day, 0 to 23.
        int hour = Integer.parseInt(formatDate("HH"));
        // Runs one fewer time than the sky list has entries, and reads the temperature list at the
        // same indexes.
        for (int i = 0; i < forecastHourlySkyConModel.getValue().size() - 1; i++) {
            // The hour is raised before formatting, so the first row is the next hour: starting at
            // 22 gives 23:00, 24:00, then 25 wrapping to 01:00.
            hour = hour + 1;
            String hourStr = formatHour24(hour) + ":00";
            // Sky values are numeric strings; a non-numeric entry throws NumberFormatException.
            int dyrResId = mapWeatherIcon(Integer.parseInt(forecastHourlySkyConModel.getValue().get(i)));
            String temperature = forecastHourlyTemperatureModel.getValue().get(i);
            models.add(new JwxsModel(dyrResId,hourStr,temperature));
        }
        return models;
    }

    /**
     * Hours up to 12 get "AM" (12 gives "12AM", 0 gives "0AM"), 13 to 24 give hour minus 12 with
     * "PM" (24 gives "12PM"), and anything above 24 returns "1AM".
     */
    public static String formatHour12(int hour) {
        if(hour <= 12){
            return hour + "AM";
        }else if(hour > 24){
            formatHour12(hour - 24);
            return "1AM";
        }else {
            return hour -12 + "PM";
        }
    }
}
