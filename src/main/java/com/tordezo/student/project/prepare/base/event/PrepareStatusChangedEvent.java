/*
 * Holds no fields, so receivers learn only that a change occurred, not its details.
 */
package com.tordezo.student.project.prepare.base.event;

public class PrepareStatusChangedEvent {
    public PrepareStatusChangedEvent() {
    }
}
