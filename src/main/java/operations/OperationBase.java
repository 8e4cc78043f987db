/*
 * Adds no members; it only gives subclasses a shared supertype over e_2.
 */
package operations;

import cloud.mindbox.mobile_sdk.models.operation.e_2;

public abstract class OperationBase extends e_2 {
}
