package cn.elratix.lib.soter;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int ActivityTranslucent = 0x7f100000;
        public static final int DialogTransparent = 0x7f1000d2;

        private style() {
        }
    }

    public static final class xml {
        public static final int util_code_provider_paths = 0x7f120005;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0042;

        private string() {
        }
    }
}
