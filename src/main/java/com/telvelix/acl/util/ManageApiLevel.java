/*
 * Calls a per-API-level hook chosen by number, so subclasses can override the onNN methods for
 * levels 14 to 30. exe(level) routes to the matching hook, and for any other level to fallback(),
 * throwing NoFallbackException when that returns false. doExact runs only the device's level.
 * doHighest starts at the device level and walks down until a hook returns true, and also counts
 * Always() as success. Errors reach onException instead of the caller, and construction fails on
 * devices below level 14.
 */
package com.telvelix.acl.util;

import android.os.Build;

/*
 * Dispatches work to the handler of a given API level and provides fallbacks.
 */
public class ManageApiLevel {
    /**
     * Read once per instance from the running device.
     */
    public final int MY_LVL = android.os.Build.VERSION.SDK_INT;
    public final int MY_LOWEST = 14;
    /**
     * Returned by fallback() and Always() unless a subclass overrides them; set through the
     * two-argument constructor.
     */
    private boolean myDefaultFallbackIsOk = true;
    private boolean myDefaultAlwaysIsOk = false;
    /**
     * When true, a NoSuchMethodException thrown by a hook restarts the downward search one level
     * lower.
     */
    private boolean myShouldFindOnNoSuchMethod = true;

    public class NoFallbackException
            extends Exception {
        public NoFallbackException() {
            super();
        }

        public NoFallbackException(String detailMessage) {
            super(detailMessage);
        }

        public NoFallbackException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public NoFallbackException(Throwable throwable) {
            super(throwable);
        }
    }

    public ManageApiLevel() {
        super();
        Init();
    }

    /**
     * Init runs before the flags are stored, so an unsupported device throws before any setting
     * takes effect.
     */
    public ManageApiLevel(boolean DefaultFallbackIsOK, boolean DefaultOnAlwaysIsOK) {
        super();
        Init();
        myDefaultFallbackIsOk = DefaultFallbackIsOK;
        myDefaultAlwaysIsOk = DefaultOnAlwaysIsOK;
    }

    void Init() {
        if (MY_LOWEST > MY_LVL)
            throw new RuntimeException("Lowest supported API level is " + MY_LOWEST + " and current is " + MY_LVL);
    }

    public boolean shouldFindOnNoSuchMethod() {
        return myShouldFindOnNoSuchMethod;
    }

    public void setShouldFindOnNoSuchMethod(boolean myShouldFindOnNoSuchMethod) {
        this.myShouldFindOnNoSuchMethod = myShouldFindOnNoSuchMethod;
    }

    /**
     * Each onNN hook returns false by default, meaning not handled, so the search in doHighest
     * keeps moving down.
     */
    public boolean on14() {
        return false;
    }

    public boolean on15() {
        return false;
    }

    public boolean on16() {
        return false;
    }

    public boolean on17() {
        return false;
    }

    public boolean on18() {
        return false;
    }

    public boolean on19() {
        return false;
    }

    public boolean on20() {
        return false;
    }

    public boolean on21() {
        return false;
    }

    public boolean on22() {
        return false;
    }

    public boolean on23() {
        return false;
    }

    public boolean on24() {
        return false;
    }

    public boolean on25() {
        return false;
    }

    public boolean on26() {
        return false;
    }

    public boolean on27() {
        return false;
    }

    public boolean on28() {
        return false;
    }

    public boolean on29() {
        return false;
    }

    public boolean on30() {
        return false;
    }

    /**
     * Receives errors from the dispatch methods; its return value is not used by this class.
     */
    public boolean onException(Exception e, int api_level) {
        return false;
    }

    /**
     * Levels outside 14 to 30 go to tryFallback. For example, exe(31) returns false when the
     * fallback is allowed and throws NoFallbackException when it is not.
     */
    public boolean exe(int level) throws Exception {
        boolean result = false;
        try {
            switch (level) {
                case 14:
                    result = on14();
                    break;
                case 15:
                    result = on15();
                    break;
                case 16:
                    result = on16();
                    break;
                case 17:
                    result = on17();
                    break;
                case 18:
                    result = on18();
                    break;
                case 19:
                    result = on19();
                    break;
                case 20:
                    result = on20();
                    break;
                case 21:
                    result = on21();
                    break;
                case 22:
                    result = on22();
                    break;
                case 23:
                    result = on23();
                    break;
                case 24:
                    result = on24();
                    break;
                case 25:
                    result = on25();
                    break;
                case 26:
                    result = on26();
                    break;
                case 27:
                    result = on27();
                    break;
                case 28:
                    result = on28();
                    break;
                case 29:
                    result = on29();
                    break;
                case 30:
                    result = on30();
                    break;
                default:
                    tryFallback();
                    break;
            }
        } catch (Exception e_to_throw) {
            throw e_to_throw;
        }
        return result;

    }

    /**
     * onException sees the error before it is thrown, so when called through doExact the handler
     * is notified twice.
     */
    private void tryFallback() throws Exception {
        if (!fallback()) {
            NoFallbackException exception = new NoFallbackException("ManageApiLevel - no fallback behavior");
            onException(exception, MY_LVL);
            throw exception;
        }
    }

    /**
     * Runs only the device's own level; errors go to onException and the result is then false.
     */
    public boolean doExact() {
        boolean exe = false;
        try {
            exe = exe(MY_LVL);
        } catch (Exception e) {
            onException(e, MY_LVL);
        }
        return exe;
    }

    public boolean doHighest() {
        return doHighest(MY_LVL);
    }

    /*
     * Executes from the given API level downwards until a handler reports success;
     * on NoSuchMethodException retries one level lower.
     */
    private boolean doHighest(int level) {
        boolean searching = true;
        int lvl = level;
        try {
            // Example: on level 23 with only on21 returning true, exe runs 23, 22 and 21, then
            // stops with searching false. If no hook returns true, lvl reaches 13 and exe(13)
            // takes the fallback path. When fallback() allows it, the loop ends with searching
            // still true; otherwise NoFallbackException goes to onException.
            while ((searching = !exe(lvl)) && lvl >= MY_LOWEST) {
                lvl--;
            }
        } catch (NoSuchMethodException no_such) {
            // The retry returns its own result, which already includes its own Always() check.
            if (myShouldFindOnNoSuchMethod) {
                // this lvl didn't exist, searching down
                return doHighest(lvl - 1);
            } else {
                onException(no_such, MY_LVL);
            }
        } catch (Exception e) {
            onException(e, lvl);
        }

        // Always() is called even when a hook succeeded; either one being true makes the result
        // true.
        boolean did_always = Always();
        return !searching || did_always;
    }

    /**
     * Overridable hook; returning true makes doHighest report success even when no level hook did.
     */
    public boolean Always() {
        return myDefaultAlwaysIsOk;
    }

    /**
     * Overridable; returning false makes levels outside the hook range throw NoFallbackException.
     */
    public boolean fallback() {
        return myDefaultFallbackIsOk;
    }
}
