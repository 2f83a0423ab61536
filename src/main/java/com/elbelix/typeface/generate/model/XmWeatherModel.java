package com.elbelix.typeface.generate.model;

import java.util.List;

/**
 * The weather service's answer for one city number: current weather, hourly and daily forecast.
 */
public class XmWeatherModel {
    private CurrentModel current;
    private ForecastHourlyModel forecastHourly;
    private ForecastDaily forecastDaily;

    public CurrentModel getCurrent() {
        return current;
    }

    public ForecastHourlyModel getForecastHourly() {
        return forecastHourly;
    }

    public ForecastDaily getForecastDaily() {
        return forecastDaily;
    }

    public static class CurrentModel {
        private String temperature;
        /**
         * Weather status code, as mapped by WeatherUtils.mapWeatherIcon.
         */
        private int weather;
        private String description;
        private String humidity;
        private String windSpeed;

        public String getTemperature() {
            return temperature;
        }

        public int getWeather() {
            return weather;
        }

        public String getDescription() {
            return description;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWindSpeed() {
            return windSpeed;
        }
    }

    public static class ForecastHourlyModel {
        private TemperatureModel temperature;
        private WeatherModel weather;

        public TemperatureModel getTemperature() {
            return temperature;
        }

        public WeatherModel getWeather() {
            return weather;
        }

        /**
         * Temperatures for the coming hours, next hour first.
         */
        public static class TemperatureModel {
            private List<String> value;

            public List<String> getValue() {
                return value;
            }
        }

        /**
         * Weather status codes for the coming hours, as strings of ints.
         */
        public static class WeatherModel {
            private List<String> value;

            public List<String> getValue() {
                return value;
            }
        }
    }
}
