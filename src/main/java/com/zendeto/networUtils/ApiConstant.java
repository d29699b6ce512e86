/*
 * Groups fixed strings. RQ and RS each nest classes named like the URL entries, such as Login and
 * ForgotPassword, holding literal key names. URL holds endpoint paths that Retrofit resolves
 * against a base URL, as ServerConfigApiInterface does with SERVER_INFO. The strings are
 * case-sensitive as written, so keys that differ only in case, such as userName and Username, are
 * distinct.
 */
package com.zendeto.networUtils;

public class ApiConstant {

    public final static class RQ {
        public static final String IS_FW_FILE_AVAILABLE = "isFirmwareAvailable";

        public static class Login {
            public static final String USERNAME = "userName";
            public static final String PASSWORD = "password";
            public static final String BD_TOKEN = "bdToken";
            public static final String GW_MAC = "gwMAC";
            public static final String APP_INFO = "AppInfo";
            public static final String LIMIT = "limit";
            public static final String BD_ID = "bdId";
            public static final String GW_REG_FLAG="gwRegFlag";
        }

        /**
         * USERNAME and BD_TOKEN repeat the same strings found in Login and other groups, so
         * changing one constant leaves its twins unchanged.
         */
        public static class DataUpload {
            public static final String USERNAME = "userName";
            public static final String BD_TOKEN = "bdToken";
            public static final String IS_OPTIMIZED_REMOTE_COMMAND = "isOptimizedRemoteCommand";
        }

        public static class UnassignedDevice {
            public static final String USERNAME = "userName";
            public static final String BD_TOKEN = "bdToken";
            public static final String GW_MAC = "gwMAC";
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String LAST_SENT_ON = "lastSentOn";
        }

        public static class SmartDeviceType {
            public static final String USERNAME = "userName";
            public static final String BD_TOKEN = "bdToken";
            public static final String START = "start";
            public static final String LIMIT = "limit";
            public static final String AS_ARRAY = "AsArray";
            public static final String ACTION = "action";
        }

        public static class WhiteListDevice {
            public static final String USERNAME = "userName";
            public static final String BD_TOKEN = "bdToken";
            public static final String GW_MAC = "gwMAC";
            public static final String PAGE_NUMBER = "PageNumber";
        }

        public static class DownloadUpdate {
            public static final String AUTH_TOKEN = "authToken";
            public static final String APP_IDENTIFIER = "appIdentifier";
            public static final String APPLICATION_VERSION = "applicationVersion";

        }

        public static class ForgotPassword {
            /**
             * Uses a capital U here, unlike userName in the other groups.
             */
            public static final String USER_NAME = "Username";
            public static final String ACTION = "action";
        }

        public static class TagInfo {
            public static final String BD_TOKEN = "bdToken";
            /**
             * The key name differs from the constant: MAC_ID holds MacAddress.
             */
            public static final String MAC_ID = "MacAddress";
        }
    }

    /**
     * Nests classes named like those in RQ. Some strings coincide across the two, such as bdToken
     * in both Login groups, and others differ.
     */
    public final static class RS {

        public static class UnassignedDevice {
            /**
             * SENT_ON holds sentOn, while RQ.UnassignedDevice.LAST_SENT_ON holds lastSentOn, so
             * the two spellings are separate keys.
             */
            public static final String SENT_ON = "sentOn";
            public static final String DEVICES = "devices";
            public static final String PAGE_COUNT = "pageCount";
            public static final String RECORD_COUNT = "recordCount";
            public static final String LINKED_DEVICES = "linkedDevices";
        }

        public static class SmartDeviceType {
            public static final String RECORDS = "records";
        }

        public static class WhiteListDevice {
            public static final String WHITELIST = "whitelist";
            public static final String PAGE_COUNT = "pageCount";
        }

        public static class Login {
            public static final String SUCCESS = "success";
            public static final String BD_TOKEN = "bdToken";
            public static final String MESSAGE = "message";
            public static final String USER_ID = "userId";
            public static final String ROLE_NAME = "roleName";
            /**
             * Starts with a capital letter, unlike the other keys in this group.
             */
            public static final String HAS_CONFIGURATION_MODULE = "HasConfigurationModule";
            public static final String IS_LIMIT_LOCATION = "isLimitLocation";
        }

        public static class DownloadUpdate {
            public static final String SUCCESS = "success";
            public static final String DOWNLOAD_LINK = "downloadLink";
            public static final String TEXT = "text";
            public static final String API_VERSION_RESPONSE = "apiVersionResponse";

        }

        /**
         * INFO holds the key info, and SUCCESS repeats the success string of Login and
         * DownloadUpdate.
         */
        public static class ForgotPassword {
            public static final String SUCCESS = "success";
            public static final String INFO = "info";
        }
    }


    /**
     * Relative paths with no leading slash, so Retrofit appends them to the base URL's path,
     * keeping any segment the base URL already has. Their first segments vary between controllers
     * and Controllers, and the case is sent as written.
     */
    public final static class URL {
        public static final String SERVER_INFO = "controllers/mobileV2/info/server";
        public static final String LOGIN_URL = "Controllers/mobilev2/bd/login2";
        /**
         * Ends in a question mark, as SMART_DEVICE_TYPE does, so the path string already opens a
         * query part.
         */
        public static final String DATA_UPLOAD = "Controllers/DataUploader.ashx?";
        public static final String UNASSIGNED_DEVICE_LIST = "Controllers/mobilev2/info/unassignedDevice2";
        public static final String SMART_DEVICE_TYPE = "Controllers/SmartDeviceType.ashx?";
        public static final String WHITE_LIST_DEVICE_URL = "controllers/mobilev2/info/whiteListDevice";
        /**
         * The only path not under a controllers segment.
         */
        public static final String VERSION_CHECK = "irHandler/versionCheck";
        public static final String FORGOT_PASSWORD = "Controllers/LoginController.ashx";
        public static final String TAG_INFO = "Controllers/mobilev2/info/tag";
    }
}
