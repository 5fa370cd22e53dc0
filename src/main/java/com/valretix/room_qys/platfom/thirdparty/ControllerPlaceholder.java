/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valretix.room_qys.platfom.thirdparty;

class ControllerPlaceholder {
}
