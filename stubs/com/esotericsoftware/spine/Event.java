/*
 * Stand-in for the Spine runtime's event type, written from this project's callers: only a type
 * here, since the placeholder skeletons fire no events and nothing inspects one.
 */
package com.esotericsoftware.spine;

public class Event {
}
