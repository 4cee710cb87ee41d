package com.mm.android.avnetsdk.module;

/** Base of the SDK's function modules. */
public abstract class CFuncMdl {
}
