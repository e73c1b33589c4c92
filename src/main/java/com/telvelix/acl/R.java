package com.telvelix.acl;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class xml {
        public static final int telvelix_authneticator = 0x7f060001;
    }
    public static final class style {
        public static final int AppTheme = 0x7f0b008e;
    }
    public static final class string {
        public static final int a_permission_is_needed = 0x7f080163;
        public static final int account_name = 0x7f080165;
        public static final int app_info_permissions = 0x7f080166;
        public static final int app_name = 0x7f0800fd;
        public static final int telvelix_free = 0x7f08016c;
        public static final int permission_location_name = 0x7f080174;
        public static final int permission_phone_name = 0x7f080175;
        public static final int permission_storage_name = 0x7f080176;
    }
    public static final class raw {
        public static final int custom = 0x7f070000;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020083;
    }
}
