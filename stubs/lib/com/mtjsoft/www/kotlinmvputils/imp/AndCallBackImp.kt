// Stand-in for kotlinmvputils' AndCallBackImp (the library is not served): a reply's callback.
package com.mtjsoft.www.kotlinmvputils.imp

interface AndCallBackImp<T> {
    fun onSuccess(data: T)
    fun onError(data: T)
}
