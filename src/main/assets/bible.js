function bvElements() {
	return document.getElementsByClassName('bv');
}

function hasClass(el, name) {
	return (' ' + el.className + ' ').indexOf(' ' + name + ' ') >= 0;
}

function addClass(el, name) {
	if (!hasClass(el, name)) el.className = (el.className ? el.className + ' ' : '') + name;
}

function removeClass(el, name) {
	el.className = (' ' + el.className + ' ').replace(new RegExp(' ' + name + '(?= )', 'g'), '').replace(/^\s+|\s+$/g, '');
}

function setDaylightStyle() {
	var els = bvElements();
	for (var i = 0; i < els.length; i++) removeClass(els[i], 'night');
}

function setNightStyle() {
	var els = bvElements();
	for (var i = 0; i < els.length; i++) addClass(els[i], 'night');
}

function goToVerse(n) {
	var el = document.getElementById('verse_' + n);
	if (el && window.Android) Android.scrollTo(el.offsetTop);
}

function flashVerse(n) {
	var el = document.getElementById('verse_' + n);
	if (!el) return;
	addClass(el, 'flash');
	setTimeout(function () { removeClass(el, 'flash'); }, 1500);
}
