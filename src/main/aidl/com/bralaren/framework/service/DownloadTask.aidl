package com.bralaren.framework.service;

parcelable DownloadTask;
