// Stand-in for the Vungle SDK: the settings every ad is played with.
package com.vungle.publisher;

public final class AdConfig {
    private boolean soundEnabled;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }
}
