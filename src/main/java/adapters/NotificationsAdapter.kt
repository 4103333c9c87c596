/*
 * Shows notifications in an ExpandableListView from three parallel arrays: titles sets how many
 * groups there are, dates gives each group its second line, and messages gives the rows under it.
 * The adapter reads the arrays on every call, so an array replaced after the list is set up shows
 * only once the list redraws, for example after notifyDataSetChanged.
 */
package adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

/**
 * One group per notification, its title over its date; messages[i] holds the rows shown under
 * group i. The caller sets every property before handing the adapter to the list.
 */
class NotificationsAdapter : BaseExpandableListAdapter() {
    /**
     * Read only when a row is inflated, which happens when the list passes no convertView; reading
     * it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    var titles: Array<String> = arrayOf()
    var messages: Array<Array<String>> = arrayOf()
    var dates: Array<String> = arrayOf()

    override fun getGroupCount() = titles.size
    /**
     * messages and dates must have at least titles.size entries; with the empty defaults there are
     * zero groups and neither array is read.
     */
    override fun getChildrenCount(groupPosition: Int) = messages[groupPosition].size
    override fun getGroup(groupPosition: Int) = titles[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int) = messages[groupPosition][childPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = titles[groupPosition]
        view.findViewById<TextView>(android.R.id.text2).text = dates[groupPosition]
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = getChild(groupPosition, childPosition)
        return view
    }
}
