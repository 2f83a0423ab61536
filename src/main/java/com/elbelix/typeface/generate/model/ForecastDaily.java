package com.elbelix.typeface.generate.model;

import java.util.List;

/**
 * Daily part of the weather answer: one weather status for the days and a high/low pair per day.
 */
public class ForecastDaily {
    private WeatherModel weather;
    private TemperatureModel temperature;

    public WeatherModel getWeather() {
        return weather;
    }

    public TemperatureModel getTemperature() {
        return temperature;
    }

    public static class WeatherModel {
        /**
         * Weather status code, as mapped by WeatherUtils.mapWeatherIcon.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class TemperatureModel {
        /**
         * One entry per day, today first.
         */
        private List<ValueModel> value;

        public List<ValueModel> getValue() {
            return value;
        }
    }

    public static class ValueModel {
        /**
         * Highest and lowest temperature of the day.
         */
        private int from;
        private int to;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }
    }
}
