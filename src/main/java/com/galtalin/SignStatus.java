/*
 * Turns each sign-in state into a call on the handler's SteamViewHandler. In shows the name with
 * flag true, In_offline shows it with false, Loading and Refresh show that word, and Out switches
 * to the signed-out view.
 */
package com.galtalin;

public enum SignStatus {
    Default, In, Out, Loading, Refresh, In_offline;
    /**
     * Enum constants are shared singletons, so prev belongs to whichever constant set() was called
     * on, not to one handler.
     */
    SignStatus prev;

    public void set(SignStatus status, SteamHandler handler) {
        if (status.equals(In)) {
            handler.steamViewHandler.setInfo(handler.avatar, handler.name, true);
        } else if (status.equals(Loading)) {
            handler.steamViewHandler.setInfo(handler.avatar, "Loading", false);
        } else if (status.equals(In_offline)) {
            handler.steamViewHandler.setInfo(handler.avatar, handler.name, false);
        } else if (status.equals(Refresh)) {
            handler.steamViewHandler.setInfo(handler.avatar, "Refresh", false);
        } else if (status.equals(Out)) {
            handler.steamViewHandler.setInfoOut();
        } else if (status.equals(Default)) {
            //nothing
        }
        // Recorded even for Default, which changes nothing on screen.
        prev = status;
    }

}
