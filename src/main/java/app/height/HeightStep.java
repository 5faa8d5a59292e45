/*
 * Four height-measurement steps, declared in the order distance, after distance, height, after
 * height.
 */
package app.height;

public enum HeightStep {
    GET_DISTANCE,
    DISTANCE_AFTER,
    GET_HEIGHT,
    HEIGHT_AFTER
}
