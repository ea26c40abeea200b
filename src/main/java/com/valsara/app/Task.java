package com.valsara.app;

/**
 * A parameterless action; the onboarding screens hand one to their binding, which runs it on each
 * text change of the input field.
 */
public interface Task {
    void execute();
}
