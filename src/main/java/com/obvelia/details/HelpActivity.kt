package com.obvelia.details

import com.obvelia.details.fragments.HelpFragment

/** Shows the FAQs. */
class HelpActivity : FragmentHostActivity({ HelpFragment() })
