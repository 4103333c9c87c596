package com.obvelia.details

import com.obvelia.details.fragments.HomeLockedFragment

/** Shows the locked screen, opened while the stored "locked" flag is set. */
class LockScreen : FragmentHostActivity({ HomeLockedFragment() })
