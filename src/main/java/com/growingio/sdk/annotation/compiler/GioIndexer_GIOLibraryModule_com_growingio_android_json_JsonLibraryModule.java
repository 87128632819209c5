/*
 * Declares an empty public class in this package, with no fields, methods or behaviour.
 */
package com.growingio.sdk.annotation.compiler;

public class GioIndexer_GIOLibraryModule_com_growingio_android_json_JsonLibraryModule {
}
