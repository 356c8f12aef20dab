/*
 * Receives a finished work item's generational id and whether that item needs to be rescheduled.
 */
package work;

import shared.GenerationalId;

public interface WorkListener {
    void onExecuted(GenerationalId id, boolean needsReschedule);
}
