/*
 * Plain data classes with public fields and no logic. The top level holds the request id, the
 * impression list, the app, the device and the extension data, and each part's fields sit in its
 * own nested class.
 */
package unnamed;

import java.util.List;

/**
 * The bid request that the HTTP path posts as JSON.
 */
public class BidRequest {
    public String id;
    /**
     * Each Imp names one slot by id and tagid, with an optional Video size.
     */
    public List<Imp> imp;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        public String tagid;
        public String bidfloorcur;
        public Video video;

        public static class Video {
            /**
             * The video size is given as width w and height h in plain ints.
             */
            public int w;
            public int h;
        }
    }

    public static class App {
        public String id;
        public String name;
        public String bundle;
    }

    public static class Device {
        public String ua;
        public int h;
        public int w;
        public int connectiontype;
        public String ifa;
        public String ifaMd5;
        public String sessionId;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public Geo geo;
        /**
         * The device extension carries oaid and androidId next to the top-level ifa and ifaMd5.
         */
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    /**
     * Request-wide extras: buyer id, whether wx is installed, its SDK version, and an SDK info
     * string.
     */
    public static class Ext {
        public String buyerId;
        public boolean wxInstalled;
        public String opensdkVer;
        public String sdkInfo;
    }
}
