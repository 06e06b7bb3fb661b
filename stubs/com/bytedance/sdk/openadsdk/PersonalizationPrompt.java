/*
 * Stand-in for the CSJ (Pangle) ad SDK, not the real service: only what the app calls.
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
