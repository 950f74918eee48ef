/* Stand-in for the vivo Union SDK (a sign-in service, not served by any registry): logs what it is given. */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
