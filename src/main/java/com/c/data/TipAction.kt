/*
 * Describes a prompt: its kind, its message, the names and URLs of its cancel and OK choices, and
 * whether to close the page.
 */
package com.c.data

data class TipAction(val type:String="toast",val message:String="", val cancelUrl:String="", val cancelName:String="取消",val okUrl:String="", val okName:String="确定",val isClosePage:Boolean=false){

    companion object{
        const val TIP_ALERT="alert"
        const val TIP_TOAST="toast"
        const val TIP_CONFIRM="confirm"
        const val TIP_MIX_TOAST="mixedToast"
    }
}
