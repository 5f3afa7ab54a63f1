/*
 * Holds the parsed cloud config: feature switches, share and test URLs, the per-position ad
 * settings and the popup setup, whose strategies each carry their own AdCfg. The getters only read
 * the parsed values, and AdCfg can also be rebuilt from a Parcel.
 */
package com.jalrevan.superclean.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The cloud config as parsed by Gson; field names follow the JSON keys.
 */
public class CloudConfig {
    /**
     * A switch whose key is absent from the JSON stays false.
     */
    private boolean notify_menu_enable;
    private boolean af_page_enable;
    private boolean hotnews_page_enable;
    private boolean share_enable;
    private boolean extend_menu_enable;
    /**
     * An absent key leaves the string null.
     */
    private String share_url;
    private String feedback_qq;
    private String speed_test_url;
    /**
     * Null when the JSON has no ad_cfgs key; getAd_cfgs returns the list as it is.
     */
    private List<AdCfg> ad_cfgs;
    private PopupCfg popup_cfg;

    public boolean isNotify_menu_enable() {
        return notify_menu_enable;
    }

    public boolean isAf_page_enable() {
        return af_page_enable;
    }

    public boolean isHotnews_page_enable() {
        return hotnews_page_enable;
    }

    public boolean isShare_enable() {
        return share_enable;
    }

    public boolean isExtend_menu_enable() {
        return extend_menu_enable;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getFeedback_qq() {
        return feedback_qq;
    }

    public String getSpeed_test_url() {
        return speed_test_url;
    }

    public List<AdCfg> getAd_cfgs() {
        return ad_cfgs;
    }

    public PopupCfg getPopup_cfg() {
        return popup_cfg;
    }

    /**
     * Ad config of one position; travels in intents as a Parcelable.
     */
    public static class AdCfg implements Parcelable {
        private int ad_position_id;
        private boolean ad_enable;
        private int interval;
        private String ad_type;

        /**
         * Empty constructor for Gson, which sets the fields after creating the object.
         */
        public AdCfg() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them (int, byte, int, string);
         * changing one side without the other shifts every later value.
         */
        protected AdCfg(Parcel in) {
            ad_position_id = in.readInt();
            ad_enable = in.readByte() != 0;
            interval = in.readInt();
            ad_type = in.readString();
        }

        public int getAd_position_id() {
            return ad_position_id;
        }

        public boolean isAd_enable() {
            return ad_enable;
        }

        public int getInterval() {
            return interval;
        }

        public String getAd_type() {
            return ad_type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ad_position_id);
            // The boolean travels as a byte, 1 for true and 0 for false.
            dest.writeByte((byte) (ad_enable ? 1 : 0));
            dest.writeInt(interval);
            dest.writeString(ad_type);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * The Parcelable framework uses CREATOR to rebuild AdCfg objects, and arrays of them, from
         * a Parcel.
         */
        public static final Creator<AdCfg> CREATOR = new Creator<AdCfg>() {
            @Override
            public AdCfg createFromParcel(Parcel in) {
                return new AdCfg(in);
            }

            @Override
            public AdCfg[] newArray(int size) {
                return new AdCfg[size];
            }
        };
    }

    /**
     * popup_enable stays false and strategies stays null when the JSON omits them.
     */
    public static class PopupCfg {
        private boolean popup_enable;
        private List<PopupStrategy> strategies;

        public boolean isPopup_enable() {
            return popup_enable;
        }

        public List<PopupStrategy> getStrategies() {
            return strategies;
        }

        /**
         * When and what to pop up for one event: a daily cap, an interval in events, a delay in
         * milliseconds since the last popup, and the popup types shown in ORDER or at RANDOM.
         */
        public static class PopupStrategy {
            private int id;
            private String popup_event;
            /**
             * Names of PopupType values as text; null when absent.
             */
            private List<String> popup_types;
            private int max_in_day;
            private int interval;
            /**
             * A long, unlike interval, so large millisecond values fit.
             */
            private long delay;
            private boolean low_power_enable;
            private String sortord;
            /**
             * A nested AdCfg parsed from the same JSON; null when absent.
             */
            private AdCfg ad_cfg;

            public int getId() {
                return id;
            }

            public String getPopup_event() {
                return popup_event;
            }

            public List<String> getPopup_types() {
                return popup_types;
            }

            public int getMax_in_day() {
                return max_in_day;
            }

            public int getInterval() {
                return interval;
            }

            public long getDelay() {
                return delay;
            }

            public boolean isLow_power_enable() {
                return low_power_enable;
            }

            public String getSortord() {
                return sortord;
            }

            public AdCfg getAd_cfg() {
                return ad_cfg;
            }
        }
    }
}
