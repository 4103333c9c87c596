package com.obvelia.details

import com.obvelia.details.fragments.PaymentsFragment

/** Shows the payments made. */
class PaymentInfo : FragmentHostActivity({ PaymentsFragment() })
