/*
 * Feeds an ExpandableListView from two parallel arrays: each title is a group row, and the strings
 * at the same index in children are the rows under it. Group rows use the platform's expandable
 * one-line layout and child rows its plain one-line layout, and both reuse convertView when the
 * list passes one. Ids are positions and are not stable, and child rows cannot be selected.
 */
package adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

/**
 * One group per FAQ title; children[i] holds the rows shown under groups[i].
 */
class FaqExpandableAdapter(
    private val activity: Activity,
    private val groups: Array<String?>,
    private val children: Array<Array<String>?>
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = groups.size
    /**
     * A null entry in children gives that group zero rows, so getChild is never asked for it.
     * children needs at least as many entries as groups, or this index throws.
     */
    override fun getChildrenCount(groupPosition: Int) = children[groupPosition]?.size ?: 0
    override fun getGroup(groupPosition: Int) = groups[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int) = children[groupPosition]!![childPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = groups[groupPosition]
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = getChild(groupPosition, childPosition)
        return view
    }
}
