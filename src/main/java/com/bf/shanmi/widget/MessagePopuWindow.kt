/*
 * Shows a full-screen popup that lists one video's comments page by page and lets the user post a
 * new one. Results from queryComments flow into addData, which uses page to decide whether to
 * replace or append, then advances it. Posting goes through addComments, which on success resets
 * page and reloads from the first page. The two request observers are kept as fields so that
 * dismissing the popup cancels any request still running. The text watcher swaps which send
 * control is visible.
 */
package com.bf.shanmi.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bf.frame.base.IBaseView
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.CommentVideoAdapter
import com.bf.shanmi.entity.Comment
import com.bf.shanmi.http.ApiUtils
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

class MessagePopuWindow(val activity: Activity, val videoId: Int, val iview:IBaseView) :
    PopupWindow(), TextWatcher, PullLoadMoreRecyclerView.PullLoadMoreListener {

    private var mMenuView: View? = null
    private var llSend: LinearLayout? = null
    private var tvSend: TextView? = null
    private var etComment: EditText? = null
    private var adapter: CommentVideoAdapter? = null
    private var rcComment: PullLoadMoreRecyclerView? = null
    /**
     * Each call to queryComments or addComments replaces these fields, so only the most recent
     * request of each kind is cancelled on dismiss.
     */
    var queryComments: HttpRxObserver<HttpResponse<Any, Comment>>? = null
    var addComments: HttpRxObserver<HttpResponse<Any, Any>>? = null
    /**
     * Index of the next page to request. It is set to 0 by show, onRefresh and a successful post,
     * and is incremented by addData after every response.
     */
    var page = 0

    /**
     * The layout must be inflated before contentView is assigned, or the popup would have no
     * content.
     */
    init {
        initViewSetting(activity)
        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the comment EditText receive keyboard input while the popup is shown.
        isFocusable = true
        isOutsideTouchable = true
    }

    /**
     * Resetting page makes the next response replace the list instead of appending to it.
     */
    fun show() {
        page = 0
        // 获得位置
        val rect = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewSetting(context: Activity) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.layout_video_message, null)
        llSend = mMenuView?.findViewById(R.id.llSend)
        tvSend = mMenuView?.findViewById(R.id.tvSend)
        etComment = mMenuView?.findViewById(R.id.etComment)
        etComment?.addTextChangedListener(this)
        llSend?.setOnClickListener {
            iview.showToast("暂未开通")
        }
        // Only ACTION_DOWN with non-empty text posts the comment, so one tap sends it once. The
        // field is then cleared, and afterTextChanged switches back to llSend.
        tvSend?.setOnTouchListener(object:View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if(etComment?.text != null && etComment?.text!!.isNotEmpty()){
                    if(event?.action == MotionEvent.ACTION_DOWN){
                        addComments(etComment?.text?.toString() ?: "")
                        etComment?.text?.clear()
                    }
                }
                // Every touch is consumed, including ignored ones, so no click handling runs on
                // tvSend.
                return true
            }
        })
        adapter = CommentVideoAdapter(context)
        rcComment = mMenuView?.findViewById(R.id.rcComment)
        rcComment?.setLinearLayout()
        rcComment?.setAdapter(adapter)
        rcComment?.setOnPullLoadMoreListener(this)
        rcComment?.swipeRefreshLayout?.isRefreshing = true
        mMenuView?.findViewById<ImageView>(R.id.ivMessageClose)?.setOnClickListener{
            dismiss()
        }
        // Dismissing cancels any query or post still in flight, so their callbacks do not update
        // the closed popup.
        setOnDismissListener(object : OnDismissListener{
            override fun onDismiss() {
                queryComments?.cancel()
                addComments?.cancel()
            }

        })
        rcComment?.refresh()
    }

    fun queryComments(){
        queryComments = object : HttpRxObserver<HttpResponse<Any, Comment>>("queryComments", iview, false){
            override fun onSuccess(response: HttpResponse<Any, Comment>) {
                val videoBeans = response.result?.list ?: arrayListOf()
                addData(videoBeans)
            }

            // Ends the pull or load-more indicator even when the query fails.
            override fun onError(e: Throwable) {
                super.onError(e)
                rcComment?.setPullLoadMoreCompleted()
            }
        }
        HttpRxObservable.getObservable(ApiUtils.videoApi.queryComments(Constants.user?.userId, videoId, page))
            .subscribe(queryComments!!)
    }

    fun addComments(message: String){
        addComments = object : HttpRxObserver<HttpResponse<Any, Any>>("addComments", iview){
            override fun onSuccess(response: HttpResponse<Any, Any>) {
                // After a successful post the list restarts at page 0 and load-more is enabled
                // again, so the new comment appears in the refreshed first page.
                page = 0
                rcComment?.setIsLoadMore(true)
                queryComments()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                rcComment?.setPullLoadMoreCompleted()
            }
        }
        HttpRxObservable.getObservable(ApiUtils.videoApi.addComments(videoId, message, Constants.user?.userId))
            .subscribe(addComments!!)

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * llSend shows while the field is empty and tvSend shows once there is text, so at most one of
     * them is visible.
     */
    override fun afterTextChanged(s: Editable?) {
        if(s != null && s.isNotEmpty()){
            llSend?.visibility = View.GONE
            tvSend?.visibility = View.VISIBLE
        }else{
            llSend?.visibility = View.VISIBLE
            tvSend?.visibility = View.GONE
        }
    }

    /**
     * Example: after show, page is 0, so the first response replaces the list and page becomes 1.
     * onLoadMore then asks for page 1, that response is appended, and page becomes 2.
     */
    fun addData(list: List<Comment>){
        rcComment?.setPullLoadMoreCompleted()
        // An empty page turns off load-more, but page still advances.
        if(list.isNullOrEmpty()){
            rcComment?.setIsLoadMore(false)
        }
        // the first page replaces the list, later pages are appended
        if(page++ == 0){
            adapter?.initData(list)
        }else{
            adapter?.addData(list)
        }
    }

    interface MessageListener {
        fun onMessageSend(type: Int, message: String)
    }

    override fun onLoadMore() {
        queryComments()
    }

    /**
     * Pull-to-refresh restarts from page 0 and turns load-more back on.
     */
    override fun onRefresh() {
        page = 0
        rcComment?.setIsLoadMore(true)
        queryComments()
    }


}
