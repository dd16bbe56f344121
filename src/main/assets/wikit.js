// The page's side of the app. The app sends script that calls these functions (app.bridge.ScriptBuilder,
// app.ui.Component); the page's actions reach WebBridge.dispatchAction through MainActivity's
// PageInterface, named Android.
var wikit = {
	waitingForUserInput: true,

	remoteInterface: function (action, parameter) {
		Android.remoteInterface(action, parameter === undefined ? null : String(parameter));
	},

	// Each update is [parentId or null for the body, html, id, index or null]. The html is an
	// element's opening and closing tag, written with HtmlEscaper's character references, which are
	// decoded here once.
	updateDOM: function (removedIds, updates) {
		removedIds.forEach(function (id) {
			$('#' + id).remove();
		});
		var html = document.createElement('textarea');
		updates.forEach(function (update) {
			var parent = update[0] === null ? $('body') : $('#' + update[0]);
			html.innerHTML = update[1];
			var element = $($.parseHTML(html.value)).first().attr('id', update[2]);
			var next = update[3] === null ? $() : parent.children().eq(Number(update[3]));
			if (next.length) {
				element.insertBefore(next);
			} else {
				parent.append(element);
			}
		});
	},

	// Sends the component's event, after the values of the page's fields.
	handleEvent: function (id, event) {
		var elements = $('.update-before-sync').map(function () {
			return [[$(this).attr('component-id'), $(this).val()]];
		}).get();
		elements.push([id, event]);
		wikit.remoteInterface('sync', JSON.stringify({elements: elements}));
	},

	onClick: function (element, handler) {
		element.on('click', handler);
	},

	// A click, or the enter key on the focused element, is the component's click event.
	onClickWithKeyboardHandling: function (element) {
		element.attr('tabindex', 0).on('click', function (event) {
			event.stopPropagation();
			wikit.handleEvent(element.attr('id'), 'click');
		}).on('keydown', function (event) {
			if (event.key === 'Enter') {
				event.preventDefault();
				element.trigger('click');
			}
		});
	},

	// The gray layer under a page-made overlay: a click on it closes it.
	onLorveFenClick: function () {
		$(this).hide();
	},

	scrollVisible: function (element) {
		if (element.length) {
			element[0].scrollIntoView({block: 'nearest'});
		}
	},

	scrollToMiddle: function (container, element) {
		if (element.length) {
			container.scrollTop(container.scrollTop() + element.offset().top - container.offset().top
					- (container.innerHeight() - element.outerHeight()) / 2);
		}
	},

	error: function () {
		$('.wikit-modal-error').show();
	},

	// Runs the scripts that elements keep for a new layout (data-resize-js), when the content changed
	// and when the window is resized.
	updateLayout: function (changed) {
		if (changed) {
			$('[data-resize-js]').each(function () {
				$.globalEval($(this).attr('data-resize-js'));
			});
		}
	},

	// The game slider: a range input whose chosen move number goes to the component.
	chessSliderInit: function (element) {
		$('<input type="range">').appendTo(element).on('change', function () {
			wikit.handleEvent(element.attr('id'), this.value);
		});
	},

	chessSliderSet: function (element, min, max, value) {
		element.children('input').attr({min: min, max: max}).val(value);
	},

	// The range input takes its width from the page's style, so a new layout needs no redraw.
	chessSliderDraw: function (element) {
	},

	web: {
		// Web push needs a certificate, which the app gives only with messaging; the page goes on
		// with init.
		webStart: function (certificate, appCode) {
			wikit.remoteInterface('init');
		},

		// Web sign-in and stored messages come from the web site's server; the app asks for them
		// only there (AppFacade.isLoggedIn), and this page has neither.
		checkLoggedIn: function () {
		},

		checkOldMessages: function () {
		},

		// The button's file input is for the web site's upload; here the app picks the file.
		initUpload: function (id) {
			$('#' + id).on('click', function () {
				wikit.handleEvent(id, 'start');
			});
		}
	}
};

$(window).on('resize', function () {
	wikit.updateLayout(true);
});

// At its load the page starts the session's page; the app's reset loads the page again.
$(function () {
	wikit.remoteInterface('init-with-session');
});
