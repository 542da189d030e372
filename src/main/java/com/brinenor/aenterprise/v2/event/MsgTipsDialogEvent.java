/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.brinenor.aenterprise.v2.event;

public class MsgTipsDialogEvent
{
}
