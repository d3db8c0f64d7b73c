package com.evtetec.dedisneychannel.analytics.provider
