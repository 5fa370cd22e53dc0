/*
 * Declares an empty package-private class with no members.
 */
package com.valretix.room_kuaishou.platform.natived;

class PlaceholderMarker {
}
