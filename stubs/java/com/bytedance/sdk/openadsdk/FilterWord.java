/* Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here: a reason the user may give for disliking an ad. */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
